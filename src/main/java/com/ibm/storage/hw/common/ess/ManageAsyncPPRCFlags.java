package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Flags of an asynchronous PPRC (Global Mirror) command
 */
public class ManageAsyncPPRCFlags implements Serializable {
    /**
     * Start operation
     */
    public static final int START = 0;
    /**
     * Pause operation
     */
    public static final int PAUSE = 1;
    /**
     * Resume operation
     */
    public static final int RESUME = 2;
    /**
     * Terminate operation
     */
    public static final int TERMINATE = 3;

    /**
     * Sent over RMI as a call argument, so this class stays Serializable.
     */
    private final int operation;

    /**
     * @param operation
     *            the operation, one of the constants of this class
     */
    public ManageAsyncPPRCFlags(int operation) {
        // Any int is kept; nothing here checks it against START, PAUSE, RESUME or TERMINATE.
        this.operation = operation;
    }

    /**
     * @return the operation, one of the constants of this class
     */
    public int getOperation() {
        return operation;
    }
}
