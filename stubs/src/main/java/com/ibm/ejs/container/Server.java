/*
 * Stand-in for the application server that hosts the workflow manager, which can't be had here.
 * It starts an ORB on this machine, binds the process engine stand-in in JNDI, deploys the bean in
 * the container stand-in, serves its home through the home's Tie and writes the home's IOR to a
 * file. Settings (system properties): score.port, the ORB's port (2809); score.ior, the file
 * (SCOREWorkflowMgrHome.ior).
 */
package com.ibm.ejs.container;

import com.ibm.bpe.api.BusinessProcessServiceImpl;
import com.ibm.lifesci.score.process.WorkflowUtilities;
import com.ibm.lifesci.score.workflow.manager.EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5;
import com.ibm.lifesci.score.workflow.manager.EJSRemoteStatelessSCOREWorkflowMgr_3299c7c5;
import com.ibm.lifesci.score.workflow.manager.EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5;
import com.ibm.lifesci.score.workflow.manager.SCOREWorkflowMgrBean;
import com.ibm.lifesci.score.workflow.manager._EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5_Tie;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

public class Server {

    /**
     * Starts the server and returns its ORB, which serves until it is shut down.
     */
    public static ORB start(int port, Path iorFile) throws Exception {
        System.setProperty("com.sun.CORBA.ORBUseDynamicStub", "true");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        Properties props = new Properties();
        props.setProperty("com.sun.CORBA.ORBServerHost", "127.0.0.1");
        props.setProperty("com.sun.CORBA.ORBServerPort", String.valueOf(port));
        ORB orb = ORB.init(new String[0], props);
        POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();

        new InitialContext().rebind(WorkflowUtilities.BUSINESS_PROCESS_SERVICE, new BusinessProcessServiceImpl());

        EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5 home = new EJSStatelessSCOREWorkflowMgrHomeBean_3299c7c5();
        EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5 homeWrapper = new EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5();
        new EJSContainer().deploy(home, homeWrapper, EJSRemoteStatelessSCOREWorkflowMgr_3299c7c5.class,
                SCOREWorkflowMgrBean.class);
        _EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5_Tie tie = new _EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5_Tie();
        Util.registerTarget(tie, homeWrapper);
        tie.orb(orb);

        Files.writeString(iorFile, orb.object_to_string(tie));
        System.out.println("SCOREWorkflowMgrHome IOR written to " + iorFile.toAbsolutePath());
        return orb;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("score.port", 2809), Paths.get(System.getProperty("score.ior", "SCOREWorkflowMgrHome.ior"))).run();
    }
}
