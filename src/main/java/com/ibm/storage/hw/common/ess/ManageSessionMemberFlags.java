package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Flags of a session member command
 */
public class ManageSessionMemberFlags implements Serializable {
    /**
     * Add operation
     */
    public static final int ADD = 0;
    /**
     * Remove operation
     */
    public static final int REMOVE = 1;

    /**
     * Sent over RMI as a call argument, so this class stays Serializable.
     */
    private final int operation;

    /**
     * @param operation
     *            the operation, one of the constants of this class
     */
    public ManageSessionMemberFlags(int operation) {
        // Any int is kept; nothing here checks it against ADD or REMOVE.
        this.operation = operation;
    }

    /**
     * @return the operation, one of the constants of this class
     */
    public int getOperation() {
        return operation;
    }
}
