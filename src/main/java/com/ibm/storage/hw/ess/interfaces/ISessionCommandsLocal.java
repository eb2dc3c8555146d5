package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.ManageSessionFlags;
import com.ibm.storage.hw.common.ess.ManageSessionMemberFlags;
import com.ibm.storage.hw.results.CommandResult;

/**
 * Interface for local session commands
 * 
 *
 */
public interface ISessionCommandsLocal {
    /**
     * Issue associated manage session command
     * 
     * @param flags
     *            session command flags
     * @param lssId
     *            numeric lss id associated with pprc path
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id associated with operations
     * @param sequenceNumber
     *            sequence number associated with session
     * @return command result
     * @see com.ibm.storage.hw.common.ess.ManageSessionFlags for values for flags. If an operation doesn't need all the parameters, specify -1
     *      as the value for integer parameters
     */
    public CommandResult manageSession(ManageSessionFlags flags, int lssId, String serialNumber, int sessionId, int sequenceNumber);

    /**
     * Issue managed session member command
     * 
     * @param flags
     *            session command flags
     * @param lssId
     *            numeric lss id associated with pprc path
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id associated with operations
     * @param sequenceNumber
     *            sequence number associated with session
     * @param volumesToOperateOn
     *            volumes to operate one
     * @return command results
     * @see com.ibm.storage.hw.common.ess.ManageSessionMemberFlags for values for flags. If an operation doesn't need all the parameters, specify
     *      -1 as the value for integer parameters
     */
    public CommandResult manageSessionMember(ManageSessionMemberFlags flags, int lssId, String serialNumber, int sessionId, int sequenceNumber,
                                             int[] volumesToOperateOn);
}
