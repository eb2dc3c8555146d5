package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of an out-of-sync query of a session
 */
public class QueryXDCOutOfSyncStatusResult extends CommandResult {
    /**
     * A count only: which members are out of sync is not kept. Any int is taken, negative ones
     * included.
     */
    private final int outOfSyncVolumes;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param outOfSyncVolumes
     *            how many members of the session are out of sync
     */
    public QueryXDCOutOfSyncStatusResult(int resultCode, String message, int outOfSyncVolumes) {
        super(resultCode, message);
        this.outOfSyncVolumes = outOfSyncVolumes;
    }

    /**
     * @return how many members of the session are out of sync
     */
    public int getOutOfSyncVolumes() {
        return outOfSyncVolumes;
    }
}
