package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.ManageSessionFlags;
import com.ibm.storage.hw.common.ess.ManageSessionMemberFlags;
import com.ibm.storage.hw.results.CommandResult;

import java.rmi.RemoteException;

/**
 * 
 * Interface for session commands
 * 
 */
public interface ISessionCommands {
    /**
     * 
     * Issues a command to manage a session
     * 
     * @param flags
     *            items to capture the session parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id associated with operations
     * @param sequenceNumber
     *            sequence number of session
     * @return command result
     * @throws RemoteException
     *             rmi error
     * @see com.ibm.storage.hw.common.ess.ManageSessionFlags for values for flags. If an operation doesn't need all the parameters, specify -1
     *      as the value for integer parameters
     */
    public CommandResult manageSession(ManageSessionFlags flags, int lssId, String serialNumber, int sessionId, int sequenceNumber)
        throws RemoteException;

    /**
     * 
     * Issues a command to manage session membership
     * 
     * @param flags
     *            items to capture the session member parameters
     * @param lssId
     *            lss associated with volumes to operate on
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id associated with operations
     * @param sequenceNumber
     *            sequence number of session
     * @param volumesToOperateOn
     *            volumes to operate one
     * @return command result
     * @throws RemoteException
     *             rmi error
     * @see com.ibm.storage.hw.common.ess.ManageSessionMemberFlags for values for flags. If an operation doesn't need all the parameters, specify
     *      -1 as the value for integer parameters
     */
    public CommandResult manageSessionMember(ManageSessionMemberFlags flags, int lssId, String serialNumber, int sessionId, int sequenceNumber,
                                             int[] volumesToOperateOn) throws RemoteException;
}
