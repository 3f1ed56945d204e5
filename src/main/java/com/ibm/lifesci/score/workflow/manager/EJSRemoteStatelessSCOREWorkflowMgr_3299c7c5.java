/*
 * Remote business-interface wrapper that routes each workflow call (initiate, query, upgrade,
 * claim, cancel claim, complete, reassign, cancel and terminate) to a SCOREWorkflowMgrBean
 * instance obtained from the container. Each method borrows an EJSDeployedSupport through
 * getDeployedSupport, passes its own method index to preInvoke, and calls the matching bean method
 * with the arguments unchanged. It sorts failures three ways: ScoreException is recorded as
 * checked and rethrown, RemoteException is recorded as unchecked and rethrown, and anything else
 * is recorded as unchecked and wrapped in a RemoteException. postInvoke then runs with the same
 * index, and putDeployedSupport returns the support object even if postInvoke fails. The indices
 * run initiate 0, query 1, upgrade 2, cancelClaim 3, cancelWorkflow 4, claimTask 5, completeTask
 * 6, reassignTask 7, terminateWorkflow 8, which is not the order of the methods in the file.
 */
package com.ibm.lifesci.score.workflow.manager;

import com.ibm.bpe.api.QueryResultSet;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessSCOREWorkflowMgr_3299c7c5
 extends EJSWrapper
 implements SCOREWorkflowMgr {

    public void cancelClaim(java.lang.String taskId)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	// The support object is borrowed here and handed back only in the inner finally, so every exit
	// path releases it.
	EJSDeployedSupport s = getDeployedSupport(); 
	// preInvoke returns the bean instance to call, cast to the bean class; index 3 must match the
	// postInvoke call below.
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 3, s)).cancelClaim(taskId);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
	    // ScoreException is the only application exception declared, so it passes through as
	    // checked and is not wrapped.
	    s.setCheckedException(ex);
	    throw ex;
	}
	catch (RemoteException ex) {
	    // Remote failures are recorded on the deployed support and rethrown
	    s.setUncheckedException(ex);
	    throw ex;
	} catch (Throwable ex) {
	    // Runtime exceptions and errors are recorded as unchecked, then wrapped so callers receive
	    // a declared RemoteException carrying the original as cause.
	    s.setUncheckedException(ex);
	    throw new RemoteException("bean method raised unchecked exception", ex);
	}
	finally {
	    try {
		// postInvoke runs with the same index on both success and failure, after any exception has
		// already been recorded on s.
		container.postInvoke(this, 3, s);
            }
	    finally {
                // Kept in its own finally so the support object is returned even if postInvoke
                // throws.
                putDeployedSupport(s);
            }
	}
    }

    public void cancelWorkflow(java.lang.String processId)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 4, s)).cancelWorkflow(processId);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
                putDeployedSupport(s);
            }
	}
    }

    public void claimTask(java.lang.String taskId)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 5, s)).claimTask(taskId);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 5, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
    }

    public void completeTask(java.lang.String taskId, com.ibm.bpe.api.ClientObjectWrapper output, boolean ignoreAlreadyClaimed)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	// output and ignoreAlreadyClaimed are forwarded as given; the wrapper checks no arguments, so
	// null values reach the bean unchanged.
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 6, s)).completeTask(taskId, output, ignoreAlreadyClaimed);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 6, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
    }

    public com.ibm.bpe.api.PIID initiate(java.lang.String templateName, com.ibm.bpe.api.ClientObjectWrapper input)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	// ret stays null only on paths that throw, so a null returned to the caller comes from the
	// bean itself.
	com.ibm.bpe.api.PIID ret = null;
	try {
	    ret = ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 0, s)).initiate(templateName, input);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 0, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
	return ret;
    }

    public java.util.List upgrade(java.lang.String context, boolean upgradeAll)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	java.util.List ret = null;
	try {
	    // upgrade returns a raw List, passed back exactly as the bean produced it, under index 2.
	    ret = ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 2, s)).upgrade(context, upgradeAll);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 2, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
	return ret;
    }

    public EJSRemoteStatelessSCOREWorkflowMgr_3299c7c5()
     throws RemoteException {
    }

    public QueryResultSet query(java.lang.String selectClause, java.lang.String whereClause, java.lang.String orderByClause, java.lang.Integer threshold, java.util.TimeZone timeZone)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	QueryResultSet ret = null;
	try {
	    // All five query arguments are forwarded untouched, including a null threshold or time
	    // zone, under index 1.
	    ret = ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 1, s)).query(selectClause, whereClause, orderByClause, threshold, timeZone);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 1, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
	return ret;
    }

    public void reassignTask(java.lang.String processId, java.lang.String taskId, com.ibm.bpe.api.ClientObjectWrapper input)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	// Index 7 identifies reassignTask to the container in both preInvoke and postInvoke.
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 7, s)).reassignTask(processId, taskId, input);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 7, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
    }

    public void terminateWorkflow(java.lang.String processId)
     throws RemoteException, com.ibm.lifesci.score.ScoreException {
	EJSDeployedSupport s = getDeployedSupport(); 
	// Index 8 is the highest index used in this wrapper.
	try {
	    ((SCOREWorkflowMgrBean) container
		    .preInvoke(this, 8, s)).terminateWorkflow(processId);
	}
	catch (com.ibm.lifesci.score.ScoreException ex) {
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
		container.postInvoke(this, 8, s);
            }
	    finally {
                putDeployedSupport(s);
            }
	}
    }

    /**
     * Helpers that the business methods use to borrow the per-call support object from the
     * container and return it.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(EJSDeployedSupport s) {
        container.putEJSDeployedSupport(s);
    }

}
