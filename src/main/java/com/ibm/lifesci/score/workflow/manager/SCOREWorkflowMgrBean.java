package com.ibm.lifesci.score.workflow.manager;

import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessProcessService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.lifesci.score.ScoreException;
import com.ibm.lifesci.score.app.workflow.CustomAttribute;
import com.ibm.lifesci.score.log.LocalizableMessage;
import com.ibm.lifesci.score.log.Logger;
import com.ibm.lifesci.score.log.LoggerFactory;
import com.ibm.lifesci.score.process.WorkflowUtilities;
import com.ibm.lifesci.score.process.bean.WorkflowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.wsif.WSIFMessage;

/**
 * A collection of workflow utilities, for example to catch faults for the
 * complete and forceTerminate calls and to set custom attributes on workflow
 * instances.
 */
public class SCOREWorkflowMgrBean implements javax.ejb.SessionBean {
	private javax.ejb.SessionContext mySessionCtx;
	private static final Logger logger = LoggerFactory.createLogger(SCOREWorkflowMgrBean.class, "SCOREWorkflow", null);
	/**
	 * Columns are read by position in upgrade: column 1 as the AIID, column 2 as the PIID.
	 */
	private static final String UPGRADE_QUERY_SELECT = "DISTINCT ACTIVITY.AIID, PROCESS_INSTANCE.PIID";
	/**
	 * Matches process instances that do not yet carry SCORECustomAttribute. The name must match
	 * the one written by setCustomAttribute in upgrade, or upgraded instances are picked up again.
	 */
	private static final String UPGRADE_QUERY_WHERE = "NOT EXISTS (SELECT PIID FROM PROCESS_ATTRIBUTE WHERE " + 
	"PIID=PROCESS_INSTANCE.PIID AND NAME='SCORECustomAttribute')";

	public javax.ejb.SessionContext getSessionContext() {
		return mySessionCtx;
	}
	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) {
		mySessionCtx = ctx;
	}
	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {
	}

	public void ejbCreate() throws javax.ejb.CreateException {
	}
	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {
	}
	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
	}
	/**
	 * Create a new workflow instance using the given process template and input,
	 * and return the process ID. Exceptions thrown from Websphere are wrapped
	 * in a ScoreException.
	 * @param processName The process template to create.
	 * @param wrapper The data to pass into the new workflow instance.
	 */
	public PIID initiate(String processName, ClientObjectWrapper wrapper) throws ScoreException {
		// Read once so that exit logging matches entry logging for this call.
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("initiate", processName, wrapper);

		// Get the Object that allows WF invocations
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		PIID piid = null;
		// Now create the workflow
		try {
			piid = bpeService.initiate(processName, wrapper);
		}
		catch (Exception e) {
			throw new ScoreException(e);
		}
		if (isEntryExitEnabled)
			logger.exit("initiate");
		return piid;
	}
	/**
	 * Complete a task with the given ID and data. Exceptions thrown from
	 * Websphere are wrapped in a ScoreException.
	 * @param workItemID The OID of the task row
	 * @param wrapper The data to send into the task.
	 * @param ignoreAlreadyClaimed Claim the task first if it is in the ready state.
	 */
	public void completeTask (String workItemID, ClientObjectWrapper wrapper, boolean ignoreAlreadyClaimed) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("completeTask", workItemID, wrapper, new Boolean(ignoreAlreadyClaimed));
		// Get the Object that allows WF invocations
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		// Set only after claimTask returns, so the catch block cancels only a claim that this call
		// made. A failure inside claimTask leaves it false.
		boolean alreadyClaimed = false;
		try {
			// If the user wants to ignore an already claimed task, and the task is
			// in state ready, then claim it themselves
			if (	(bpeService.getActivityInstance(workItemID).getExecutionState() == ActivityInstanceData.STATE_READY) && 
					ignoreAlreadyClaimed )  {
				claimTask(workItemID);
				// Mark that we autoclaimed, so that we can cancel the claim later if
				// there is an error.
				alreadyClaimed = true;
			}
			// Runs whether or not a claim was made. If ignoreAlreadyClaimed is false, a task in
			// the ready state goes to complete without a claim.
			bpeService.complete(workItemID, wrapper);
		}
		catch (Exception e) {							
			if (logger.isTraceEnabled()) {
				logger.trace("completeTask", 5, "Exception occurred while completing task: ", e);
				logger.trace("completeTask", 5, "Autoclaimed=" + alreadyClaimed);
			}
			// Leave the workflow in the same way we found it: if we had auto claimed
			// the task, cancel that claim.
			try {
				if (alreadyClaimed) {
					cancelClaim(workItemID);
				}
			} catch (Exception ignore) {
				// Ignore a failed cancel claim and throw the exception that was thrown
				// from the original complete.
			}
			// Always wraps the exception from the claim or complete step. An exception from
			// cancelClaim never replaces it.
			throw new ScoreException(e);
		} 
		if (isEntryExitEnabled)
			logger.exit("completeTask");
	}	
	/**
	 * Claim a workflow task. Exceptions thrown from Websphere are wrapped
	 * in a ScoreException.
	 * @param workItemID The OID of the task
	 */
	public void claimTask(String workItemID) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("claimTask", workItemID);
		// Get the Object that allows WF invocations
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		try {
			bpeService.claim(workItemID);
		} catch (Exception e) {
			if (logger.isTraceEnabled(5))
				logger.trace("claimTask", 5, "Exception occurred claiming task: ", e);
			throw new ScoreException(e);	
		}
		if (isEntryExitEnabled)
			logger.exit("claimTask");
	}
	/**
	 * cancel claim on a workflow task. Exceptions thrown from Websphere are wrapped
	 * in a ScoreException.
	 * @param workItemID The OID of the task
	 */
	public void cancelClaim(String workItemID) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("claimTask", workItemID);
		// Get the Object that allows WF invocations
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		try {
			bpeService.cancelClaim(workItemID);
		} catch (Exception e) {
			if (logger.isTraceEnabled(5))
				logger.trace("claimTask", 5, "Exception occurred during cancel claim: ", e);
			throw new ScoreException(e);	
		}
		if (isEntryExitEnabled)
			logger.exit("claimTask");
	}
	/**
	 * Reassign the given workflow task if it exists.  If there is no task, then send
	 * the ReassignTask event to the workflow so that the workflow can handle
	 * reassignment.
	 * @param processId The id of the workflow instance
	 * @param workItemID The potential work item that will be reassigned
	 * @param wrapper The data to send into the task or event.
	 */
	public void reassignTask (String processId, String workItemID, ClientObjectWrapper wrapper) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("reassignTask", processId, workItemID, wrapper);
		try {
			// A null or empty ID sends the event. Otherwise the task is completed with
			// ignoreAlreadyClaimed true, so a ready task is claimed first.
			if ((workItemID == null) || (workItemID.length() == 0)) {
				// There is not currently a task, so send a system reassign to the workflow
				WorkflowUtilities.sendEvent(processId, "ReassignTask", wrapper);
			}
			else {
				// There is a task, so complete it
				completeTask(workItemID, wrapper, true);					
			}
		} catch (Exception e) {
			if (logger.isTraceEnabled(5))
				logger.trace("reassignTask", 5, "Exception occurred during reassignTask: ", e);
			// A ScoreException from completeTask is wrapped again here.
			throw new ScoreException(e);
		} 
		if (isEntryExitEnabled) {
			logger.exit("reassignTask");
		}
	}
	/**
	 * Execute the given workflow query.
	 * @param selectClause The select clause.
	 * @param whereClause The where clause.
	 * @param orderByClause The sort-by clause.
	 * @param numRows The number of rows desired.
	 * @param timeZone The requested time zone.
	 * @return QueryResultSet A result iterator.
	 */
	public QueryResultSet query (	String selectClause, 
									String whereClause, 
									String orderByClause, 
									Integer numRows, 
									TimeZone timeZone) throws ScoreException 
	{
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled)
			logger.entry("query", selectClause, whereClause, orderByClause, numRows, timeZone);

		QueryResultSet results;
		// Fetch the bpeService.
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		try {
			// All arguments are passed through unchanged. upgrade passes null for order, row count
			// and time zone.
			results = bpeService.query(selectClause, whereClause, orderByClause, numRows, timeZone);
		} catch (Exception e) {
			if (logger.isTraceEnabled(5))
				logger.trace("query", 5, "Exception occurred during query: ", e);
			throw new ScoreException(e);	
		}
		if (isEntryExitEnabled)
			logger.exit("query");
		return results;
	}
	/**
	 * Force terminate the workflow with the given process ID.
	 */
	public void terminateWorkflow(String processId) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled) {
			logger.entry("terminateWorkflow", processId);
		}		
		// Terminate the workflow
		forceTerminate(processId);
		if (isEntryExitEnabled) {
			logger.exit("terminateWorkflow");
		}
	}	
	/**
	 * Cancel the workflow with the given process ID.
	 * @param processId The id of the workflow instance to cancel.
	 */
	public void cancelWorkflow(String processId) throws ScoreException
	{		
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled) {
			logger.entry("cancelWorkflow", processId);
		}		
		// Perform the workflow cancel
		workflowCancel(processId);
		if (isEntryExitEnabled) {
			logger.exit("cancelWorkflow");
		}
	}	
	/**
	 * Process the active WF instances and attempt to upgrade them by setting
	 * the SCORE custom attribute.
	 * @param context
	 * @param upgradeAll Upgrade all instances, not only those without the custom attribute
	 * @return lifesciCollection The resulting message
	 */
	public List upgrade(String context, boolean upgradeAll) throws ScoreException {
		if (logger.isEntryExitEnabled())
			logger.entry("upgrade", context, new Boolean(upgradeAll));
		// Add an informational message to indicate that workflow upgrade has started
		logger.log(logger.createLocalizableMessage(0, 
				"BCR0831I_WORKFLOW_UPGRADE"));
				
		QueryResultSet results;
		BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
		boolean skippedActivities = false;
		try {
			if (!upgradeAll) {
				// Only process those instances without a custom attribute
				results = bpeService.query(UPGRADE_QUERY_SELECT, UPGRADE_QUERY_WHERE, null, null, null);
			} else {
				results = bpeService.query(UPGRADE_QUERY_SELECT, null, null, null, null);
			}
			if (logger.isTraceEnabled(5)) {
				logger.trace("upgrade", 5, "Query: SELECT " + UPGRADE_QUERY_SELECT + " WHERE " + UPGRADE_QUERY_WHERE);
				logger.trace("upgrade", 5, "Size of result set is: " + results.size());
			}
			// Declared outside the loop so the per-activity catch can pass it to BCR0834E. It is
			// null until this activity's WSIFMessage input has been read.
			Map properties = null;
			LocalizableMessage userMsg;
			while (results.next()) {
				AIID aiid = (AIID)results.getOID(1);
				PIID piid = (PIID)results.getOID(2);
				properties = null;
				if (logger.isTraceEnabled(5)) {
					logger.trace("upgrade", 5, "Activity: " + piid + " " + aiid );
				}
				// Catch unexpected exceptions so that one activity does not stop the upgrade of the others
				try {
					ClientObjectWrapper wrapper = bpeService.getInputMessage(aiid);
					Object businessObject = wrapper.getObject();
					// Activities whose input is not a WSIFMessage are passed over without a
					// message and do not count as skipped.
					if (businessObject instanceof WSIFMessage) {
						// Read the workflow properties
						properties = ((WorkflowBean)((WSIFMessage)businessObject).getObjectPart("workflow")).getProperties();
						if (logger.isTraceEnabled())
							logger.trace("upgrade", 5, "Upgrading task: " + properties);
						// Get the parent
						PIID parent = bpeService.getProcessInstance(piid).getTopLevelProcessInstanceID();	
						// Set the customAttribute on both the process and its parent
						CustomAttribute customAttr = new CustomAttribute(properties, parent.toString());
						if (logger.isTraceEnabled(5)) {
							logger.trace("upgrade", 5, "Setting attribute:" + piid + " " + customAttr.toString());
						}
						bpeService.setCustomAttribute(piid, "SCORECustomAttribute", customAttr.toString());
						// When piid is itself the top-level instance, parent equals piid and the
						// same value is written twice.
						bpeService.setCustomAttribute(parent, "SCORECustomAttribute", customAttr.toString());
						if (logger.isTraceEnabled(5)) {
							logger.trace("upgrade", 5, "Setting custom attribute completed successfully.");
						}
					}				
				} catch (Exception e) {
					// Indicate that we should throw a warning
					skippedActivities = true;
					logger.trace("upgrade", 5, "Unexpected exception during upgrade of activity: " + piid + " " + aiid + " skipping activity.", e);
					userMsg = logger.createLocalizableMessage(2, 
							"BCR0834E_WORKFLOW_UPGRADE",
							properties,
							e.getMessage());
					logger.log(userMsg);
				}
			}		
		} catch (Exception e) {
			if (logger.isTraceEnabled(5))
				logger.trace("upgrade", 5, "Exception occurred during query: ", e);
			// Reached when the query or results.next() fails, which ends the whole upgrade. A
			// failure in one activity is handled inside the loop instead.
			throw new ScoreException(logger.createLocalizableMessage(2, 
					"BCR0830E_WORKFLOW_UPGRADE_ERROR",
					e.getMessage()),
					e);	
		}
		LocalizableMessage resultMsg;
		// A single skipped activity is enough to select BCR0833W over BCR0832I.
		if (skippedActivities) {
			resultMsg = logger.createLocalizableMessage(1, 
					"BCR0833W_WORKFLOW_UPGRADE");
		} else {
			resultMsg = logger.createLocalizableMessage(0, 
					"BCR0832I_WORKFLOW_UPGRADE");
		}
		// The returned list always holds exactly one message.
		List lifesciCollection = new ArrayList();
		lifesciCollection.add(resultMsg);
		logger.log(resultMsg);
		logger.exit("upgrade");
		return lifesciCollection;
	}	
	protected void forceTerminate (String workFlowId) throws ScoreException {
		boolean isEntryExitEnabled = logger.isEntryExitEnabled();
		if (isEntryExitEnabled) {
			logger.entry("forceTerminate", workFlowId);
		}
		try {
			// Get the BPEL service
			BusinessProcessService bpeService = WorkflowUtilities.lookupBusinessProcessService();
			// Terminate the workflow
			bpeService.forceTerminate(workFlowId);
		} catch (Exception e) {
			logger.trace("forceTerminate", 5, "Exception occurred during query: ", e);
			throw new ScoreException(e);
		}
		if (isEntryExitEnabled) {
			logger.exit("forceTerminate");
		}		
	}
	/**
	 * Tries an orderly cancel through WorkflowUtilities and falls back to forceTerminate if that
	 * fails.
	 */
	protected void workflowCancel (String workflowId) throws ScoreException {		
		if (logger.isEntryExitEnabled()) {
			logger.entry("workflowCancel", workflowId);
		}
		BusinessProcessService bpeService = null;
		try {
			// Get the BPEL service
			bpeService = WorkflowUtilities.lookupBusinessProcessService();
			// Cancel the workflow
			WorkflowUtilities.workflowCancel(bpeService, workflowId);
		} catch (Exception e) {
			logger.trace("workflowCancel", 5, "Exception occurred during query: ", e);
			// Force terminate if there is an exception
			try {
				// bpeService is null only when the lookup itself threw; then there is nothing to
				// terminate through.
				if (bpeService != null)
					bpeService.forceTerminate(workflowId);
			} catch (Throwable ignore) {
				// A failed fallback is only traced. The exception from the cancel is the one
				// thrown.
				logger.trace("workflowCancel", 5, "Exception trying to cancel workflow: " + workflowId, ignore);
			}
			throw new ScoreException(e);
		}
		if (logger.isEntryExitEnabled()) {
			logger.exit("workflowCancel");
		}
	}
}
