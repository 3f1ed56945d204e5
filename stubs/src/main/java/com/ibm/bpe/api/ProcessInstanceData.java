/*
 * Stand-in for the process engine's view of a process instance, which can't be had here.
 */
package com.ibm.bpe.api;

public class ProcessInstanceData {
    public static final int STATE_RUNNING = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_TERMINATED = 4;
    private final PIID topLevelProcessInstanceID;

    ProcessInstanceData(PIID topLevelProcessInstanceID) {
        this.topLevelProcessInstanceID = topLevelProcessInstanceID;
    }

    public PIID getTopLevelProcessInstanceID() {
        return topLevelProcessInstanceID;
    }
}
