/*
 * Stand-in for the EJB container's home base class, which can't be had here: it makes the EJB
 * objects of a stateless session bean and answers the EJBHome methods.
 */
package com.ibm.ejs.container;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.rmi.PortableRemoteObject;

public abstract class EJSHome {
    EJSContainer container;
    /** The home's own wrapper, which remote callers reach. */
    EJSWrapper wrapper;
    Class<? extends EJSWrapper> remoteWrapperClass;
    Class<? extends SessionBean> beanClass;

    public EJSHome() throws RemoteException {
    }

    /** Makes an EJB object and exports it, so that it can be handed to a remote caller. */
    protected EJSWrapper createWrapper(BeanId beanId) throws CreateException, RemoteException {
        EJSWrapper object;
        try {
            object = remoteWrapperClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CreateFailureException(e);
        }
        object.container = container;
        object.beanId = beanId;
        PortableRemoteObject.exportObject(object);
        return object;
    }

    /** Nothing is held for a creation before it succeeds, so there is nothing to release. */
    protected void createFailure(BeanO bean) {
    }

    public EJBMetaData getEJBMetaData() {
        return new MetaData((EJBHome) wrapper, wrapper.getClass().getInterfaces()[0],
                remoteWrapperClass.getInterfaces()[0]);
    }

    public HomeHandle getHomeHandle() {
        return new EJSHandle(wrapper);
    }

    public void remove(Object primaryKey) throws RemoveException {
        throw new RemoveException("A session bean has no primary key");
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }

    static class MetaData implements EJBMetaData, Serializable {
        private static final long serialVersionUID = 1L;
        private final EJBHome home;
        private final Class homeInterface;
        private final Class remoteInterface;

        MetaData(EJBHome home, Class homeInterface, Class remoteInterface) {
            this.home = home;
            this.homeInterface = homeInterface;
            this.remoteInterface = remoteInterface;
        }

        public EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return homeInterface;
        }

        public Class getRemoteInterfaceClass() {
            return remoteInterface;
        }

        public Class getPrimaryKeyClass() {
            throw new EJBException("A session bean has no primary key");
        }

        public boolean isSession() {
            return true;
        }

        public boolean isStatelessSession() {
            return true;
        }
    }
}
