/*
 * Stand-in for the EJB container's bean object, which can't be had here. This container holds no
 * bean between calls (EJSContainer.preInvoke makes one for each call), so it has nothing in it.
 */
package com.ibm.ejs.container;

public class BeanO {
}
