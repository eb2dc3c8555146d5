package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of a query of the sessions on a range of logical subsystems and their members
 */
public class QueryXDCSessionsAndDevicesResult extends CommandResult {
    private final int[] sessionIds;
    /**
     * A jagged array, one row per session, and rows may differ in length. The description pairs
     * members[i] with sessionIds[i], but nothing here checks that the two counts match.
     */
    private final ESSVolumeIdentification[][] members;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param sessionIds
     *            the session ids
     * @param members
     *            the member volumes of each session
     */
    public QueryXDCSessionsAndDevicesResult(int resultCode, String message, int[] sessionIds, ESSVolumeIdentification[][] members) {
        super(resultCode, message);
        this.sessionIds = sessionIds;
        this.members = members;
    }

    /**
     * @return the session ids
     */
    public int[] getSessionIds() {
        return sessionIds;
    }

    /**
     * @return the member volumes of each session
     */
    public ESSVolumeIdentification[][] getMembers() {
        return members;
    }
}
