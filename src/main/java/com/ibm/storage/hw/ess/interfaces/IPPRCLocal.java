package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.ESSPathIdentification;
import com.ibm.storage.hw.common.ess.PPRCFlags;
import com.ibm.storage.hw.common.ess.PathFlags;
import com.ibm.storage.hw.results.CommandResult;
import com.ibm.storage.hw.results.ess.ConsistencyGroupTimeoutResult;

import java.rmi.Remote;

/**
 * Interface for PPRC commands
 * 
 *
 */
public interface IPPRCLocal extends Remote {
    /**
     * Issues a PPRC command
     * 
     * @param pprcflags
     *            the flags
     * @param targetSerialNumber
     *            the target serial number
     * @param sourceLss
     *            the source lss
     * @param targetLSS
     *            the target lss
     * @param sourceVolToPPRC
     *            the source volumes
     * @param targetSerialNumber2
     *            the targetSerialNumber
     * @param numberVolToPPRC
     *            the number volumes to pprc
     * @param timeOut
     *            the timeout
     * @param targetVolumes
     *            the target volumes
     * @return the command result
     */
    public CommandResult pprcCommand(PPRCFlags pprcflags, String targetSerialNumber, int sourceLss, int targetLSS, int[] sourceVolToPPRC,
                                     String targetSerialNumber2, int numberVolToPPRC, int timeOut, int[] targetVolumes);

    /**
     * @param pathFlag
     *            path flags
     * @param path
     *            path to create
     * @return command result
     */
    public CommandResult pathCommand(PathFlags pathFlag, ESSPathIdentification path);

    /**
     * queries consistency group timeout setting
     * 
     * @param serialNumber
     *            serial number of master volume
     * @param lssId
     *            lss associated with consistency group query
     * @return Consistent group timeout result
     */
    public ConsistencyGroupTimeoutResult queryConsistencyGroupSetting(String serialNumber, int lssId);

    /**
     * sets consistency group timeout setting for an lss
     * 
     * @param serialNumber
     *            serial number of master volume
     * @param lssId
     *            lss associated with consistency group query
     * @param timeout
     *            new timeout value
     * @return Consistent group timeout result
     */
    public ConsistencyGroupTimeoutResult setConsistencyGroupSetting(String serialNumber, int lssId, int timeout);
}
