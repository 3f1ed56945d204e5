/*
 * Stateless home bean whose create builds a new client wrapper from a BeanId with a null key and
 * returns it as SCOREWorkflowMgr. CreateException and RemoteException pass through unchanged, and
 * any other throwable becomes a CreateFailureException. On every failure path, createFailure is
 * called before the exception leaves.
 */
package com.ibm.lifesci.score.workflow.manager;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5
 extends EJSHome {
    public EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5()
     throws RemoteException {
    }

    public SCOREWorkflowMgr create()
     throws CreateException, RemoteException {
	Object result = null;
	BeanO bean = null;
	boolean success = false;
	try {
	    // A stateless bean has no primary key, so the id carries null.
	    BeanId beanId = new BeanId(this, null);
	    result = super.createWrapper(beanId);
	    // Set just before the return, so the finally block below skips the failure handling when
	    // creation succeeds.
	    success = true;
	    return (SCOREWorkflowMgr) result;
	}
	catch (CreateException ex) {
	    throw ex;
	}
	catch (RemoteException ex) {
	    throw ex;
	} catch (Throwable ex) {
	    throw new CreateFailureException(ex);
	}
	finally {
	    // Notify the home of the failed creation so it can clean up
	    if (!success) {
		super.createFailure(bean);
	    }
	}
    }

}
