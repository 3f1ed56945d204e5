/*
 * Stand-in for the EJB container's bean id, which can't be had here: the home that an EJB object
 * belongs to and its primary key, which a session object does not have.
 */
package com.ibm.ejs.container;

public class BeanId {
    final EJSHome home;
    final Object primaryKey;

    public BeanId(EJSHome home, Object primaryKey) {
        this.home = home;
        this.primaryKey = primaryKey;
    }
}
