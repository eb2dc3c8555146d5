package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Flags of a session command
 */
public class ManageSessionFlags implements Serializable {
    /**
     * Open operation
     */
    public static final int OPEN = 0;
    /**
     * Close operation
     */
    public static final int CLOSE = 1;

    /**
     * Sent over RMI as a call argument, so this class stays Serializable.
     */
    private final int operation;

    /**
     * @param operation
     *            the operation, one of the constants of this class
     */
    public ManageSessionFlags(int operation) {
        // Any int is kept; nothing here checks it against OPEN or CLOSE.
        this.operation = operation;
    }

    /**
     * @return the operation, one of the constants of this class
     */
    public int getOperation() {
        return operation;
    }
}
