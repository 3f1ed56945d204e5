/*
 * Exercises the workflow manager end to end against a server started once for the class on a free
 * local port, reached as a remote client reaches it: from the home's IOR, narrowed to the home
 * interface, through a manager that the home creates. All tests share that server, home and
 * manager, and so the process instances that other tests started. Each check reads the engine's
 * state back through the manager's own query call, through small helpers that count matching rows.
 */
package com.ibm.lifesci.score.workflow.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.ejs.container.Server;
import com.ibm.lifesci.score.ScoreException;
import com.ibm.lifesci.score.process.bean.WorkflowBean;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.apache.wsif.WSIFMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * Starts the server and calls it as a remote client does: through the IOR, the home and the
 * manager that the home creates.
 */
public class SCOREWorkflowMgrTest {
    private static ORB serverOrb;
    private static ORB clientOrb;
    private static SCOREWorkflowMgrHome home;
    private static SCOREWorkflowMgr mgr;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the socket is closed before Server.start so
        // that the server can bind that port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Server.start is given this file, and the client reads its text back as the home's object
        // reference.
        Path ior = Files.createTempFile("SCOREWorkflowMgrHome", ".ior");
        serverOrb = Server.start(port, ior);
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
        clientOrb = ORB.init(new String[0], props);
        // narrow is needed because string_to_object yields a plain CORBA object, not the home
        // interface.
        home = (SCOREWorkflowMgrHome) PortableRemoteObject.narrow(
                clientOrb.string_to_object(Files.readString(ior)), SCOREWorkflowMgrHome.class);
        mgr = home.create();
    }

    @AfterClass
    public static void stopServer() {
        // The client ORB goes first, and shutdown(true) waits for requests in progress before the
        // server ORB is destroyed.
        clientOrb.destroy();
        serverOrb.shutdown(true);
        serverOrb.destroy();
    }

    /**
     * Puts the object into the "workflow" part of a WSIF message, the part a WorkflowBean goes in,
     * so input(null) gives a message whose workflow part is null.
     */
    private static ClientObjectWrapper input(Object workflowPart) {
        WSIFMessage message = new WSIFMessage();
        message.setObjectPart("workflow", workflowPart);
        return new ClientObjectWrapper(message);
    }

    /**
     * The properties owner=alice are what the upgrade test later looks for in the custom
     * attribute.
     */
    private static PIID start() throws Exception {
        WorkflowBean bean = new WorkflowBean();
        bean.setProperties(Collections.singletonMap("owner", "alice"));
        return mgr.initiate("Order", input(bean));
    }

    private static int rows(String where) throws Exception {
        return mgr.query("ACTIVITY.AIID", where, null, null, null).size();
    }

    /**
     * Right after start the instance has one activity, its ready task, so the first row's id is
     * that task.
     */
    private static String task(PIID piid) throws Exception {
        QueryResultSet results = mgr.query("ACTIVITY.AIID", "ACTIVITY.PIID='" + piid + "'", null, null, null);
        assertTrue(results.next());
        return results.getOID(1).toString();
    }

    private static boolean taskIn(String aiid, int state) throws Exception {
        return rows("ACTIVITY.AIID='" + aiid + "' AND ACTIVITY.STATE=" + state) == 1;
    }

    /**
     * More than zero rather than one: after cancelWorkflow, for example, the instance has its task
     * and the CancelWorkflow activity, so it matches with two rows.
     */
    private static boolean processIn(PIID piid, int state) throws Exception {
        return rows("PROCESS_INSTANCE.PIID='" + piid + "' AND PROCESS_INSTANCE.STATE=" + state) > 0;
    }

    /**
     * An event sent to a running instance is stored as a finished activity named after it, so one
     * row means it arrived once.
     */
    private static boolean received(PIID piid, String event) throws Exception {
        return rows("ACTIVITY.PIID='" + piid + "' AND ACTIVITY.NAME='" + event + "'") == 1;
    }

    @Test
    public void createGivesAWorkingManager() throws Exception {
        assertNotNull(home.create().initiate("Order", input(null)));
    }

    @Test
    public void metaDataDescribesTheStatelessBean() throws Exception {
        EJBMetaData metaData = home.getEJBMetaData();
        assertTrue(metaData.isStatelessSession());
        assertEquals(SCOREWorkflowMgrHome.class, metaData.getHomeInterfaceClass());
        assertEquals(SCOREWorkflowMgr.class, metaData.getRemoteInterfaceClass());
        SCOREWorkflowMgrHome again = (SCOREWorkflowMgrHome) PortableRemoteObject.narrow(metaData.getEJBHome(), SCOREWorkflowMgrHome.class);
        assertNotNull(again.create());
    }

    @Test
    public void homeHandleGivesTheHomeBack() throws Exception {
        SCOREWorkflowMgrHome again = (SCOREWorkflowMgrHome) PortableRemoteObject.narrow(
                home.getHomeHandle().getEJBHome(), SCOREWorkflowMgrHome.class);
        assertNotNull(again.create());
    }

    /**
     * The test expects calls on an object removed by its handle to fail remotely, and removal by a
     * primary key to be refused, since a session object has none.
     */
    @Test
    public void removeEndsTheSessionObjectAndRefusesAPrimaryKey() throws Exception {
        SCOREWorkflowMgr removed = home.create();
        home.remove(removed.getHandle());
        try {
            removed.initiate("Order", input(null));
            fail("a removed session object answered");
        } catch (RemoteException expected) {
        }
        try {
            home.remove("key");
            fail("a session bean has no primary key");
        } catch (RemoveException expected) {
        }
    }

    @Test
    public void initiateStartsAProcessWithAReadyTask() throws Exception {
        PIID piid = start();
        assertTrue(processIn(piid, ProcessInstanceData.STATE_RUNNING));
        assertTrue(taskIn(task(piid), ActivityInstanceData.STATE_READY));
    }

    @Test
    public void claimAndCancelClaim() throws Exception {
        String aiid = task(start());
        mgr.claimTask(aiid);
        assertTrue(taskIn(aiid, ActivityInstanceData.STATE_CLAIMED));
        try {
            mgr.claimTask(aiid);
            fail("a claimed task was claimed again");
        } catch (ScoreException expected) {
        }
        mgr.cancelClaim(aiid);
        assertTrue(taskIn(aiid, ActivityInstanceData.STATE_READY));
    }

    /**
     * Completing the instance's only task also finishes the process instance.
     */
    @Test
    public void completeClaimsAReadyTaskOnlyWhenAsked() throws Exception {
        PIID piid = start();
        String aiid = task(piid);
        try {
            mgr.completeTask(aiid, input(null), false);
            fail("a ready task was completed without a claim");
        } catch (ScoreException expected) {
        }
        assertTrue(taskIn(aiid, ActivityInstanceData.STATE_READY));
        mgr.completeTask(aiid, input(null), true);
        assertTrue(taskIn(aiid, ActivityInstanceData.STATE_FINISHED));
        assertTrue(processIn(piid, ProcessInstanceData.STATE_FINISHED));
    }

    /**
     * A task id completes that task, while an empty one sends the process a ReassignTask event
     * instead.
     */
    @Test
    public void reassignCompletesTheTaskOrSendsTheEvent() throws Exception {
        PIID piid = start();
        String aiid = task(piid);
        mgr.reassignTask(piid.toString(), aiid, input(null));
        assertTrue(taskIn(aiid, ActivityInstanceData.STATE_FINISHED));

        PIID other = start();
        mgr.reassignTask(other.toString(), "", input(null));
        assertTrue(received(other, "ReassignTask"));
    }

    /**
     * Two starts give at least two activities, so exactly one row shows that the threshold cut the
     * result.
     */
    @Test
    public void queryKeepsToTheThresholdAndRefusesABadClause() throws Exception {
        start();
        start();
        assertEquals(1, mgr.query("ACTIVITY.AIID", null, "ACTIVITY.AIID", 1, null).size());
        try {
            mgr.query("ACTIVITY.AIID", "ACTIVITY.NO_SUCH_COLUMN=1", null, null, null);
            fail("a bad clause was run");
        } catch (ScoreException expected) {
        }
    }

    /**
     * Only a running instance can be terminated, so the second call is refused.
     */
    @Test
    public void terminateEndsTheProcessOnce() throws Exception {
        PIID piid = start();
        mgr.terminateWorkflow(piid.toString());
        assertTrue(processIn(piid, ProcessInstanceData.STATE_TERMINATED));
        try {
            mgr.terminateWorkflow(piid.toString());
            fail("an ended process was terminated");
        } catch (ScoreException expected) {
        }
    }

    @Test
    public void cancelSendsTheEventToARunningProcessOnly() throws Exception {
        PIID piid = start();
        mgr.cancelWorkflow(piid.toString());
        assertTrue(received(piid, "CancelWorkflow"));
        mgr.terminateWorkflow(piid.toString());
        try {
            mgr.cancelWorkflow(piid.toString());
            fail("an ended process was cancelled");
        } catch (ScoreException expected) {
        }
    }

    @Test
    public void upgradeSetsTheAttributeAndReportsSkippedActivities() throws Exception {
        PIID piid = start();
        assertEquals("BCR0832I", result(mgr.upgrade("test", false)));
        // The attribute's value holds the workflow properties, {owner=alice} here; VALUE is quoted
        // because the column was created under that quoted name.
        assertEquals(1, rows("PROCESS_INSTANCE.PIID='" + piid + "' AND EXISTS (SELECT PIID FROM PROCESS_ATTRIBUTE"
                + " WHERE PIID=PROCESS_INSTANCE.PIID AND NAME='SCORECustomAttribute' AND \"VALUE\" LIKE '%alice%')"));
        // After the upgrade no process instance may be left without the attribute.
        assertEquals(0, rows("NOT EXISTS (SELECT PIID FROM PROCESS_ATTRIBUTE WHERE PIID=PROCESS_INSTANCE.PIID"
                + " AND NAME='SCORECustomAttribute') AND PROCESS_INSTANCE.PIID IS NOT NULL"));

        // An input that is not a WSIF message still gives BCR0832I, while an instance started with
        // a null workflow part gives BCR0833W, with or without upgradeAll.
        mgr.initiate("Order", new ClientObjectWrapper("not a message"));
        assertEquals("BCR0832I", result(mgr.upgrade("test", false)));
        mgr.initiate("Order", input(null));
        assertEquals("BCR0833W", result(mgr.upgrade("test", false)));
        assertEquals("BCR0833W", result(mgr.upgrade("test", true)));
    }

    /**
     * Expects a single message and compares the first eight characters of its text, the length of
     * the codes asserted above.
     */
    private static String result(List messages) {
        assertEquals(1, messages.size());
        return messages.get(0).toString().substring(0, 8);
    }
}
