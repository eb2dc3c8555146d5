package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of an incremental resync status query
 */
public class QueryXDCIncrementStatusResult extends CommandResult {
    /**
     * Both arrays are kept as passed, with no copy. The constructor's description pairs each flag
     * with one volume, but nothing here checks that the two lengths match.
     */
    private final ESSVolumeIdentification[] volumes;
    private final boolean[] incrementActive;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param volumes
     *            the PPRC primaries
     * @param incrementActive
     *            whether incremental resync is active for each volume
     */
    public QueryXDCIncrementStatusResult(int resultCode, String message, ESSVolumeIdentification[] volumes, boolean[] incrementActive) {
        super(resultCode, message);
        this.volumes = volumes;
        this.incrementActive = incrementActive;
    }

    /**
     * @return the PPRC primaries
     */
    public ESSVolumeIdentification[] getVolumes() {
        return volumes;
    }

    /**
     * @return whether incremental resync is active for each volume
     */
    public boolean[] getIncrementActive() {
        return incrementActive;
    }
}
