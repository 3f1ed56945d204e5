/*
 * Stand-in for the EJB container's handles, which can't be had here: a handle holds a remote
 * reference to the EJB object or the home that it names, and gives it back.
 */
package com.ibm.ejs.container;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.PortableRemoteObject;

public class EJSHandle implements Handle, HomeHandle, Serializable {
    private static final long serialVersionUID = 1L;
    private final Remote object;

    EJSHandle(Remote object) {
        this.object = object;
    }

    public EJBObject getEJBObject() {
        return (EJBObject) PortableRemoteObject.narrow(object, EJBObject.class);
    }

    public EJBHome getEJBHome() {
        return (EJBHome) PortableRemoteObject.narrow(object, EJBHome.class);
    }
}
