package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Flags of a FlashCopy command
 */
public class FCFlags implements Serializable {
    /**
     * Establish operation
     */
    public static final int ESTABLISH = 0;
    /**
     * Withdraw operation
     */
    public static final int WITHDRAW = 1;

    /**
     * Sent over RMI as a call argument, so this class stays Serializable.
     */
    private final int operation;

    /**
     * @param operation
     *            the operation, one of the constants of this class
     */
    public FCFlags(int operation) {
        // Any int is kept; nothing here checks it against ESTABLISH or WITHDRAW.
        this.operation = operation;
    }

    /**
     * @return the operation, one of the constants of this class
     */
    public int getOperation() {
        return operation;
    }
}
