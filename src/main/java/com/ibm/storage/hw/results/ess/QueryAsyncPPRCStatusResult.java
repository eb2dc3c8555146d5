package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of an asynchronous PPRC (Global Mirror) status query
 */
public class QueryAsyncPPRCStatusResult extends CommandResult {
    /**
     * Global Mirror is not started
     */
    public static final int NOT_STARTED = 0;
    /**
     * Global Mirror is running
     */
    public static final int RUNNING = 1;
    /**
     * Global Mirror is paused
     */
    public static final int PAUSED = 2;

    /**
     * Any int is kept: nothing here checks state against NOT_STARTED, RUNNING or PAUSED. All
     * fields are final, so a change of state means a new result, not an update of this one.
     */
    private final int state;
    private final int sessionId;
    private final int maxCoordinationInterval;
    private final int maxDrainTime;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param state
     *            NOT_STARTED, RUNNING or PAUSED
     * @param sessionId
     *            the session of Global Mirror
     * @param maxCoordinationInterval
     *            the maximum coordination interval
     * @param maxDrainTime
     *            the maximum drain time
     */
    public QueryAsyncPPRCStatusResult(int resultCode, String message, int state, int sessionId,
                                      int maxCoordinationInterval, int maxDrainTime) {
        super(resultCode, message);
        this.state = state;
        this.sessionId = sessionId;
        this.maxCoordinationInterval = maxCoordinationInterval;
        this.maxDrainTime = maxDrainTime;
    }

    /**
     * @return NOT_STARTED, RUNNING or PAUSED
     */
    public int getState() {
        return state;
    }

    /**
     * @return the session of Global Mirror
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * @return the maximum coordination interval
     */
    public int getMaxCoordinationInterval() {
        return maxCoordinationInterval;
    }

    /**
     * @return the maximum drain time
     */
    public int getMaxDrainTime() {
        return maxDrainTime;
    }
}
