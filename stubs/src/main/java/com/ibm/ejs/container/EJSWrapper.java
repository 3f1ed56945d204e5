/*
 * Stand-in for the EJB container's wrapper, which can't be had here: the base of the remote
 * objects that stand before a bean, with the EJB object's methods of a session object.
 */
package com.ibm.ejs.container;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

public abstract class EJSWrapper implements Remote {
    protected EJSContainer container;
    BeanId beanId;
    volatile boolean removed;

    public EJBHome getEJBHome() {
        return (EJBHome) beanId.home.wrapper;
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("A session object has no primary key");
    }

    /** Ends this session object: the container refuses every later call on it. */
    public void remove() {
        removed = true;
    }

    public Handle getHandle() {
        return new EJSHandle(this);
    }

    public boolean isIdentical(EJBObject other) throws RemoteException {
        return other != null && PortableRemoteObject.toStub(this).equals(other);
    }
}
