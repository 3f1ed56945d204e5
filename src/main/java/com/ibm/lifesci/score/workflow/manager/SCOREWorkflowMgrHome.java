package com.ibm.lifesci.score.workflow.manager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home interface of the workflow manager.
 */
public interface SCOREWorkflowMgrHome extends javax.ejb.EJBHome {

    public SCOREWorkflowMgr create()
     throws CreateException, RemoteException;
}
