/*
 * Stand-in for the EJB container, which can't be had here. It deploys one stateless session bean
 * behind its home, and brackets each call that a wrapper makes: preInvoke gives the bean that
 * serves the call, a new one for each call on an EJB object, and postInvoke ends it.
 */
package com.ibm.ejs.container;

import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EJSContainer {
    private static final Logger logger = Logger.getLogger(EJSContainer.class.getName());

    /**
     * @param home The home bean.
     * @param homeWrapper The home's wrapper, which remote callers reach.
     * @param remoteWrapperClass The wrapper of the bean's EJB objects.
     * @param beanClass The bean.
     */
    public void deploy(EJSHome home, EJSWrapper homeWrapper, Class<? extends EJSWrapper> remoteWrapperClass,
            Class<? extends SessionBean> beanClass) {
        home.container = this;
        home.wrapper = homeWrapper;
        home.remoteWrapperClass = remoteWrapperClass;
        home.beanClass = beanClass;
        homeWrapper.container = this;
        homeWrapper.beanId = new BeanId(home, null);
    }

    public EJSDeployedSupport getEJSDeployedSupport(EJSWrapper wrapper) {
        return new EJSDeployedSupport();
    }

    /** Nothing is pooled: a support serves one call. */
    public void putEJSDeployedSupport(EJSDeployedSupport s) {
    }

    /**
     * @return The home bean for the home's wrapper; for an EJB object's wrapper, a new bean with its
     *         session context set and ejbCreate called.
     */
    public Object preInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
        if (wrapper.removed) {
            throw new NoSuchObjectException("The session object has been removed");
        }
        EJSHome home = wrapper.beanId.home;
        if (wrapper == home.wrapper) {
            return home;
        }
        try {
            SessionBean bean = home.beanClass.getDeclaredConstructor().newInstance();
            bean.setSessionContext((SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
                    new Class<?>[] {SessionContext.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                        case "getEJBObject":
                            return wrapper;
                        case "getEJBHome":
                            return home.wrapper;
                        default:
                            throw new IllegalStateException(method.getName() + " is not offered by this container");
                        }
                    }));
            home.beanClass.getMethod("ejbCreate").invoke(bean);
            s.bean = bean;
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RemoteException("The bean could not be made ready", e);
        }
    }

    public void postInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
        if (s.bean != null) {
            s.bean.ejbRemove();
        }
        if (s.exception != null && !s.checked) {
            logger.log(Level.WARNING, "Call " + methodId + " failed", s.exception);
        }
    }
}
