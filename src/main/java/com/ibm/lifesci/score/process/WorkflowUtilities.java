package com.ibm.lifesci.score.process;

import com.ibm.bpe.api.BusinessProcessService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.lifesci.score.ScoreException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Access to the business process engine.
 */
public class WorkflowUtilities {
	/** The JNDI name that the server binds the business process engine under. */
	public static final String BUSINESS_PROCESS_SERVICE = "BusinessProcessService";

	public static BusinessProcessService lookupBusinessProcessService() throws ScoreException {
		try {
			return (BusinessProcessService) new InitialContext().lookup(BUSINESS_PROCESS_SERVICE);
		} catch (NamingException e) {
			throw new ScoreException(e);
		}
	}

	/**
	 * Send the named event to a running process instance.
	 */
	public static void sendEvent(String processId, String eventName, ClientObjectWrapper wrapper) throws Exception {
		lookupBusinessProcessService().sendMessage(processId, eventName, wrapper);
	}

	/**
	 * The orderly cancel: send the process instance the CancelWorkflow event.
	 */
	public static void workflowCancel(BusinessProcessService bpeService, String processId) throws Exception {
		bpeService.sendMessage(processId, "CancelWorkflow", new ClientObjectWrapper(null));
	}
}
