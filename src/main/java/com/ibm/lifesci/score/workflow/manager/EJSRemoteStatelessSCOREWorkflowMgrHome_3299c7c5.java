/*
 * Remote home-interface wrapper that forwards each home call to the home bean that the container
 * returns from preInvoke. Every method follows one pattern: it borrows an EJSDeployedSupport from
 * the container, calls preInvoke with the method's index, and invokes the same operation on the
 * returned bean. It then records any exception on the support object, calls postInvoke with the
 * same index, and finally hands the support object back. The indices are 0 for create, 1 for
 * getEJBMetaData, 2 for getHomeHandle, and 3 and 4 for the two remove overloads, and they tie each
 * preInvoke to its postInvoke, so the two numbers in a method must stay equal.
 */
package com.ibm.lifesci.score.workflow.manager;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5
 extends EJSWrapper
 implements SCOREWorkflowMgrHome {

    public com.ibm.lifesci.score.workflow.manager.SCOREWorkflowMgr create()
     throws CreateException, RemoteException {
	// The support object is borrowed for this one call and must reach putEJSDeployedSupport on
	// every exit path, which the nested finally below ensures.
	EJSDeployedSupport s = container.getEJSDeployedSupport(this); 
	com.ibm.lifesci.score.workflow.manager.SCOREWorkflowMgr ret = null;
	try {
	    ret = ((EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5) container
		    .preInvoke(this, 0, s)).create();
	}
	catch (CreateException ex) {
	    // CreateException is declared by the interface, so it is recorded as checked and passed to
	    // the caller unchanged rather than wrapped.
	    s.setCheckedException(ex);
	    throw ex;
	}
	catch (RemoteException ex) {
	    // Remote failures are recorded on the deployed support and rethrown
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    // Any other throwable, such as a RuntimeException or Error from the bean, is recorded as
	    // unchecked and wrapped, so the caller sees only declared exception types with the
	    // original as cause.
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    // The inner finally returns the support object even when postInvoke itself throws.
	    try {
		container.postInvoke(this, 0, s);
	    }
	    finally {
		container.putEJSDeployedSupport(s);
	    }
	}
	// Reached only when no exception escaped, so ret holds whatever the home bean returned.
	return ret;
    }

    public EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5()
     throws RemoteException {
    }

    public EJBMetaData getEJBMetaData()
     throws RemoteException {
	EJSDeployedSupport s = container.getEJSDeployedSupport(this); 
	EJBMetaData ret = null;
	try {
	    ret = ((EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5) container
		    .preInvoke(this, 1, s)).getEJBMetaData();
	} catch (RemoteException ex) {
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    try {
		container.postInvoke(this, 1, s);
	    }
	    finally {
		container.putEJSDeployedSupport(s);
	    }
	}
	return ret;
    }

    public HomeHandle getHomeHandle()
     throws RemoteException {
	EJSDeployedSupport s = container.getEJSDeployedSupport(this); 
	HomeHandle ret = null;
	try {
	    ret = ((EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5) container
		    .preInvoke(this, 2, s)).getHomeHandle();
	} catch (RemoteException ex) {
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    try {
		container.postInvoke(this, 2, s);
	    }
	    finally {
		container.putEJSDeployedSupport(s);
	    }
	}
	return ret;
    }

    public void remove(Object primaryKey)
     throws RemoteException, RemoveException {
	EJSDeployedSupport s = container.getEJSDeployedSupport(this); 
	try {
	    ((EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5) container
		    .preInvoke(this, 3, s)).remove(primaryKey);
	}
	catch (RemoveException ex) {
	    // As with create, the declared RemoveException counts as checked; the Handle overload
	    // below repeats this pattern under index 4.
	    s.setCheckedException(ex);
	    throw ex;
	}
	catch (RemoteException ex) {
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    try {
		container.postInvoke(this, 3, s);
	    }
	    finally {
		container.putEJSDeployedSupport(s);
	    }
	}
    }

    public void remove(Handle handle)
     throws RemoteException, RemoveException {
	EJSDeployedSupport s = container.getEJSDeployedSupport(this); 
	try {
	    ((EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5) container
		    .preInvoke(this, 4, s)).remove(handle);
	}
	catch (RemoveException ex) {
	    s.setCheckedException(ex);
	    throw ex;
	}
	catch (RemoteException ex) {
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    try {
		container.postInvoke(this, 4, s);
	    }
	    finally {
		container.putEJSDeployedSupport(s);
	    }
	}
    }

    /**
     * Helpers that borrow and return a support object; the home methods above call the container
     * directly instead of going through them.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(EJSDeployedSupport s) {
        container.putEJSDeployedSupport(s);
    }

}
