package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.AsyncPPRCControlPaths;
import com.ibm.storage.hw.common.ess.ManageAsyncPPRCFlags;
import com.ibm.storage.hw.common.ess.SessionFlags;
import com.ibm.storage.hw.results.CommandResult;
import com.ibm.storage.hw.results.ess.QueryAsyncPPRCStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCIncrementStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCOutOfSyncStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCSessionsAndDevicesResult;

/**
 * Interface for asynchronous PPRC commands
 * 
 *
 */
public interface IAsyncPPRCLocal extends ISessionCommandsLocal {
    /**
     * Issues an asynchronous PPRC command
     * 
     * @param flags
     *            items to capture the asynch pprc parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sourceLssId
     *            lss id of source
     * @param targetLssId
     *            lss id of target
     * @param pathIds
     *            path ids associated with operations
     * @param sessionId
     *            session id associated with operations
     * @param maxCoordinationInterval
     *            maximum coordination interval
     * @param maxDrainTime
     *            maximum drain time
     * @return command result
     * @see com.ibm.storage.hw.common.ess.ManageAsyncPPRCFlags for values for flags. If an operation doesn't need all the parameters, specify
     *      -1 as the value for integer parameters and null for string parameters
     */
    public CommandResult manageAsyncPPRC(ManageAsyncPPRCFlags flags, int lssId, String serialNumber, int sourceLssId,
                                         int targetLssId, AsyncPPRCControlPaths pathIds, int sessionId,
                                         int maxCoordinationInterval, int maxDrainTime);

    /**
     * Gets Metro Mirror Global Copy relationships that are defined on a range of LSSs
     * 
     * @param flags
     *            items to capture the query parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sourceLssId
     *            lss id of source
     * @param targetLssId
     *            lss id of target
     * @return query xdc session and devices result
     */
    public QueryXDCSessionsAndDevicesResult queryXDCSessionsAndDevices(SessionFlags flags, int lssId,
                                                                       String serialNumber, int sourceLssId,
                                                                       int targetLssId);

    /**
     * Issue a Query for out-of-sync tracks
     * 
     * @param flags
     *            items to capture the query parameters
     * @param sessionId
     *            session id associated with operations
     * @param serialNumber
     *            serial number of target array
     * @param lssId
     *            lss associated with volumes to operate on
     * @param sourceLssId
     *            lss id of source
     * @return query xdc out of sync result
     */
    public QueryXDCOutOfSyncStatusResult queryXDCOutOfSyncStatus(SessionFlags flags, int sessionId,
                                                                 String serialNumber, int lssId, int sourceLssId);

    /**
     * Queries Metro Mirror Global Copy status of a source LSS
     * 
     * @param flags
     *            items to capture the query parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sourceLss
     *            lss id of source
     * @param targetLss
     *            lss id of target
     * @return query async pprc status result
     */
    public QueryAsyncPPRCStatusResult queryAsyncPPRCStatus(SessionFlags flags, int lssId,
                                                           String serialNumber, int sourceLss, int targetLss);

    /**
     * Queries Metro Mirror Global Copy incremental resync status for up to 16 volumes
     * 
     * @param flags
     *            items to capture the query parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sourceLssId
     *            lss id of source
     * @param targetLssId
     *            lss id of target
     * @return query xdc increment status result
     */
    public QueryXDCIncrementStatusResult queryXDCIncrementStatus(SessionFlags flags, int lssId, String serialNumber,
                                                                 int sourceLssId, int targetLssId);
}
