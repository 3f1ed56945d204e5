/*
 * Stand-in for the EJB container's record of one call, which can't be had here: the bean that
 * serves the call and the exception that the call ended with.
 */
package com.ibm.ejs.container;

import javax.ejb.SessionBean;

public class EJSDeployedSupport {
    SessionBean bean;
    Throwable exception;
    boolean checked;

    /** The call ended with an exception that its method declares. */
    public void setCheckedException(Exception exception) {
        this.exception = exception;
        checked = true;
    }

    /** The call ended with an exception that its method does not declare, or a remote failure. */
    public void setUncheckedException(Throwable exception) {
        this.exception = exception;
        checked = false;
    }
}
