package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.ESSPathIdentification;
import com.ibm.storage.hw.common.ess.PPRCFlags;
import com.ibm.storage.hw.common.ess.PathFlags;
import com.ibm.storage.hw.results.CommandResult;
import com.ibm.storage.hw.results.ess.ConsistencyGroupTimeoutResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 
 * Interface for PPRC commands
 * 
 *
 */
public interface IPPRC extends Remote {
    /**
     * issues PPRC command
     * 
     * @param pprcflags
     *            pprc flags
     * @param targetSerialNumber
     *            serial number of target array
     * @param sourceLss
     *            source lss of volumes
     * @param targetLSS
     *            target lss of volumes
     * @param sourceVolumesToPPRC
     *            list of source volumes
     * @param targetSerialNumber2
     *            serial number of target array
     * @param numberVolumesToPPRC
     *            number of volumes
     * @param timeOut
     *            tiimeout
     * @param targetVolumes
     *            list of targets
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult pprcCommand(PPRCFlags pprcflags, String targetSerialNumber, int sourceLss, int targetLSS, int[] sourceVolumesToPPRC,
                                     String targetSerialNumber2, int numberVolumesToPPRC, int timeOut, int[] targetVolumes)
        throws RemoteException;

    /**
     * @param pathFlag
     *            path flags
     * @param path
     *            path to create
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult pathCommand(PathFlags pathFlag, ESSPathIdentification path) throws RemoteException;

    /**
     * Queries consistency group setting
     * 
     * @param serialNumber
     *            serial number of master volume
     * @param lssId
     *            lss associated with consistency group query
     * @return Consistent group timeout result
     * @throws RemoteException
     *             rmi error
     */
    public ConsistencyGroupTimeoutResult queryConsistencyGroupSetting(String serialNumber, int lssId) throws RemoteException;

    /**
     * Sets consistency group timeout setting for an lss
     * 
     * @param serialNumber
     *            serial number of master volume
     * @param lssId
     *            lss associated with consistency group query
     * @param timeout
     *            new timeout value
     * @return Consistent group timeout result
     * @throws RemoteException
     *             rmi error
     */
    public ConsistencyGroupTimeoutResult setConsistencyGroupSetting(String serialNumber, int lssId, int timeout) throws RemoteException;
}
