package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Flags of a PPRC command
 */
public class PPRCFlags implements Serializable {
    /**
     * Establish operation
     */
    public static final int ESTABLISH = 0;
    /**
     * Suspend operation
     */
    public static final int SUSPEND = 1;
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
    public PPRCFlags(int operation) {
        // Any int is kept; nothing here checks it against ESTABLISH, SUSPEND, RESUME or TERMINATE.
        this.operation = operation;
    }

    /**
     * @return the operation, one of the constants of this class
     */
    public int getOperation() {
        return operation;
    }
}
