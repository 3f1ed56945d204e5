/*
 * Declares the remote calls that a client makes on a manager from the home's create: starting a
 * process instance from a template, querying the engine, upgrading instances, and acting on tasks
 * and processes by their id strings. Any call can fail with RemoteException from the EJB transport
 * or with ScoreException from the manager.
 */
package com.ibm.lifesci.score.workflow.manager;

import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.lifesci.score.ScoreException;

import java.rmi.RemoteException;

/**
 * Remote interface of the workflow manager.
 */
public interface SCOREWorkflowMgr extends javax.ejb.EJBObject {

    public PIID initiate(String templateName, ClientObjectWrapper input)
     throws RemoteException, ScoreException;

    public QueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer threshold, java.util.TimeZone timeZone)
     throws RemoteException, ScoreException;

    public java.util.List upgrade(String context, boolean upgradeAll)
     throws RemoteException, ScoreException;

    public void cancelClaim(String taskId)
     throws RemoteException, ScoreException;

    public void cancelWorkflow(String processId)
     throws RemoteException, ScoreException;

    public void claimTask(String taskId)
     throws RemoteException, ScoreException;

    /**
     * The tests expect a ready, unclaimed task to be completed when ignoreAlreadyClaimed is true
     * and refused when it is false.
     */
    public void completeTask(String taskId, ClientObjectWrapper output, boolean ignoreAlreadyClaimed)
     throws RemoteException, ScoreException;

    public void reassignTask(String processId, String taskId, ClientObjectWrapper input)
     throws RemoteException, ScoreException;

    public void terminateWorkflow(String processId)
     throws RemoteException, ScoreException;
}
