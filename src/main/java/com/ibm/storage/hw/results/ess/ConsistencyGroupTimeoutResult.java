package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of a consistency group timeout query or setting
 */
public class ConsistencyGroupTimeoutResult extends CommandResult {
    /**
     * ESSHardwareLayer sets -1 in its NOT_SUPPORTED answers, where no timeout was read or set.
     */
    private final int timeout;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param timeout
     *            the consistency group timeout
     */
    public ConsistencyGroupTimeoutResult(int resultCode, String message, int timeout) {
        super(resultCode, message);
        this.timeout = timeout;
    }

    /**
     * @return the consistency group timeout
     */
    public int getTimeout() {
        return timeout;
    }
}
