/*
 * Stand-in for the process engine's view of an activity instance, which can't be had here.
 */
package com.ibm.bpe.api;

public class ActivityInstanceData {
    public static final int STATE_READY = 2;
    public static final int STATE_CLAIMED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_TERMINATED = 5;
    private final int executionState;

    ActivityInstanceData(int executionState) {
        this.executionState = executionState;
    }

    public int getExecutionState() {
        return executionState;
    }
}
