package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.DeviceServerMapping;
import com.ibm.storage.hw.IHardwareLayer;
import com.ibm.storage.hw.common.ess.AsyncPPRCControlPaths;
import com.ibm.storage.hw.common.ess.ESSPathIdentification;
import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.common.ess.FCFlags;
import com.ibm.storage.hw.common.ess.ManageAsyncPPRCFlags;
import com.ibm.storage.hw.common.ess.ManageSessionFlags;
import com.ibm.storage.hw.common.ess.ManageSessionMemberFlags;
import com.ibm.storage.hw.common.ess.PPRCFlags;
import com.ibm.storage.hw.common.ess.PathFlags;
import com.ibm.storage.hw.common.ess.SessionFlags;
import com.ibm.storage.hw.results.CommandResult;
import com.ibm.storage.hw.results.RelationshipResult;
import com.ibm.storage.hw.results.ess.ConsistencyGroupTimeoutResult;
import com.ibm.storage.hw.results.ess.ESSPathStateResult;
import com.ibm.storage.hw.results.ess.QueryAsyncPPRCStatusResult;
import com.ibm.storage.hw.results.ess.QueryCandidatePathsResult;
import com.ibm.storage.hw.results.ess.QueryXDCIncrementStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCOutOfSyncStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCSessionsAndDevicesResult;
import com.ibm.storage.hw.results.ess.VolumeStateResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class provides the master interface to IBM hardware. Because all IBM hardware doesn't implement all methods, the vendor
 * interface classes are used to determine if particular function is supported by the target hardware in java reflection class instance
 * 
 * 
 */
public interface IESSHardwareLayer extends Remote, IHardwareLayer {
    /**
     * The mapping parameter constants come in two groups: counts (this line and the next) and
     * positions (the four MAPPING_PARAM_ lines). The positions start at 1, not 0, and no constant
     * names position 0. Adding a parameter means raising the matching count and giving it a
     * position below that count.
     */
    public static final int NUMBER_MAPPING_API_PARAMETERS = 3;
    /**
     * The internal count is 5, so positions 0 to 4 fit. The highest named position,
     * MAPPING_PARAM_NOTIFICATION_PORT at 4, is the last slot it allows. The API count of 3 would
     * only reach position 2, so the unique name at 3 and the notification port at 4 fall outside
     * an API-sized set.
     */
    public static final int NUMBER_MAPPING_INTERNAL_PARAMETERS = 5;
    /**
     * The username sits at position 1 in both sets, so it must stay below both counts of 3 and 5.
     */
    public static final int MAPPING_PARAM_USERNAME = 1;
    /**
     * The password sits at position 2, the last position that still fits inside the API count of
     * 3.
     */
    public static final int MAPPING_PARAM_PASSWORD = 2;
    /**
     * The unique name at 3 is past the end of a 3-parameter API set, so it is only in range
     * against the internal count of 5.
     */
    public static final int MAPPING_PARAM_UNIQUE_NAME = 3;
    /**
     * The notification port at 4 is the highest named position, so it needs the internal count to
     * stay at 5 or more. Moving it, or lowering that count, leaves it out of range.
     */
    public static final int MAPPING_PARAM_NOTIFICATION_PORT = 4;

    /**
     * This name is a fixed key for the hardware layer, and every side that uses it must use the
     * same text. Renaming it on one side only leaves the two sides looking for different names.
     */
    public final static String ESSHARDWARELAYER = "ESSHardwareLayerBIND";

    /**
     * This size and the five index constants below must agree: the indices run from 0 to 4 with no
     * gaps and no repeats, so the size is one more than the last index. A new field needs both a
     * new index of 5 and a size of 6. Shrinking the size without removing the WWN index would put
     * that index outside the array.
     */
    public final static int ESS_INFORMATION_ARRAY_SIZE = 5;
    /**
     * Unlike the mapping positions, the information indices start at 0, so the model is the first
     * slot.
     */
    public final static int ESS_INFORMATION_MODEL = 0;
    public final static int ESS_INFORMATION_CODE_LEVEL = 1;
    public final static int ESS_INFORMATION_IP_ADDRESS = 2;
    public final static int ESS_INFORMATION_DNS_NAME = 3;
    /**
     * The WWN is the last slot, at 4, which is ESS_INFORMATION_ARRAY_SIZE minus 1.
     */
    public final static int ESS_INFORMATION_WWN = 4;

    /**
     * Gets state of a group of volumes
     * 
     * @param deviceMapping
     *            device mappings
     * @param volumesToQuery
     *            volumes to query
     * @param detailed
     *            if true, gets detailed state information, else just gets less detailed state information
     * @return ESSVolumeState object with state of each volume
     * @throws RemoteException
     *             rmi error
     */
    public VolumeStateResult getVolumeState(DeviceServerMapping[] deviceMapping, ESSVolumeIdentification[] volumesToQuery,
                                            boolean detailed) throws RemoteException;

    /**
     * <p>
     * This method provides information about relationships between sets of target volumes and source volumes.
     * </p>
     * <p>
     * <p>
     * <p>
     * </p>
     * <table border="1">
     * <tr>
     * <td>
     * <p>
     * The check is made that there is a 1:1 relationship between source and target volumes, based on the each volume list index.
     * </p>
     * <p>
     * Results are returned in the InformationCode[] result. One code for each set of source/target volumes. An invalid entry will be made in the
     * that code result if either the Source or Target volume is invalid. An invalid code will be made if one or more source volumes are maapped
     * to a single target volume.
     * </p>
     * <p>
     * The decoded return values for the relationship ExtraOperationInformation constants:
     * 
     * @param deviceMappings
     *            List of ESS mappings
     * @param sourceVolumes
     *            List of source volumes
     * @param targetVolumes
     *            List of target volumes
     * @return query State relationships result
     */
    public RelationshipResult queryRelationships(DeviceServerMapping[] deviceMappings, ESSVolumeIdentification[] sourceVolumes,
                                                 ESSVolumeIdentification[] targetVolumes) throws RemoteException;

    /**
     * <p>
     * This method provides information about relationships between a pair of storage systems.
     * </p>
     * <p>
     * <p>
     * <p>
     * </p>
     * <table border="1">
     * <tr>
     * <td>
     * <p>
     * The decoded return values for the relationship ExtraOperationInformation constants:
     * 
     * @param deviceMapping
     *            device mapping
     * @param sourceSerialNumber
     *            serial number for array containing master/source volumes
     * @param sourceVolumes
     *            List of unique ids for source volumes, null if querying by array id
     * @param targetSerialNumber
     *            serial number of system containing subordinate/target volumes
     * @param targetVolumes
     *            List of unique for target volumes, null if querying by array id
     * @return query State relationships result
     * @throws RemoteException
     *             rmi error
     */
    public RelationshipResult queryRelationships(DeviceServerMapping deviceMapping, String sourceSerialNumber,
                                                 ESSVolumeIdentification[] sourceVolumes, String targetSerialNumber,
                                                 ESSVolumeIdentification[] targetVolumes) throws RemoteException;

    /**
     * This method provides specific information for one source target relationship.
     * 
     * @param deviceMapping
     *            list of ESS mappings
     * @param serialNumber
     *            serial number of source volume
     * @param volumesToQuery
     *            volumes to query
     * @return query relationship result
     * @throws RemoteException
     *             rmi error
     */
    public RelationshipResult syncQueryRelationship(DeviceServerMapping deviceMapping, String serialNumber,
                                                    ESSVolumeIdentification[] volumesToQuery) throws RemoteException;

    /**
     * Gets state of a group of paths
     * 
     * @param deviceMapping
     *            device mappings
     * @param pathsToQuery
     *            paths to query
     * @return ESSPathState object
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult getPathState(DeviceServerMapping[] deviceMapping, ESSPathIdentification[] pathsToQuery) throws RemoteException;

    /**
     * Queries state of a single path
     * 
     * @param deviceMapping
     *            device mappings
     * @param pathCriteria
     *            path criteria
     * @return ESSPathState object
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult queryPathState(DeviceServerMapping deviceMapping, ESSPathIdentification pathCriteria) throws RemoteException;

    /**
     * Queries all paths for a server mapping
     * 
     * @param deviceMapping
     *            list of ESS mappings
     * @param serialNumber
     *            serial number of source volume
     * @return available paths result
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult queryAllPaths(DeviceServerMapping deviceMapping, String serialNumber) throws RemoteException;

    /**
     * Gets candidate paths
     * 
     * @param deviceMapping
     *            device mapping
     * @param sourceLss
     *            source lss
     * @param serialNumber
     *            serial number of source array
     * @param sourceLss2
     *            source lss associated with candidate path
     * @param targetLss
     *            target lss associated with candidate path
     * @param candidatePaths
     *            some number of source candidate paths
     * @param candidatePaths2
     *            some number of target candidate paths
     * @param maxPorts
     *            max available ports
     * @param timeout
     *            when timeout exceeded, returns paths that are available
     * @return candidate paths result
     * @throws RemoteException
     *             rmi error
     */
    public QueryCandidatePathsResult queryCandidatePaths(DeviceServerMapping deviceMapping, int sourceLss, String serialNumber,
                                                         int sourceLss2, int targetLss, String candidatePaths,
                                                         String candidatePaths2, int maxPorts, int timeout, String pprcOnlyString)
        throws RemoteException;

    /**
     * Issues PPRC command
     * 
     * @param deviceMapping
     *            device mapping
     * @param pprcflags
     *            pprc flags
     * @param serialNumber
     *            serial number of target array
     * @param sourceLss
     *            source lss of volumes
     * @param targetLSS
     *            target lss of volumes
     * @param sourceVolumesToPPRC
     *            list of source volumes
     * @param targetSerialNumber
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
    public CommandResult pprcCommand(DeviceServerMapping deviceMapping, PPRCFlags pprcflags, String serialNumber, int sourceLss, int targetLSS,
                                     int[] sourceVolumesToPPRC, String targetSerialNumber, int numberVolumesToPPRC, int timeOut,
                                     int[] targetVolumes) throws RemoteException;

    /**
     * @param deviceMapping
     *            device mapping
     * @param pathFlag
     *            path flags
     * @param path
     *            path to create
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult pathCommand(DeviceServerMapping deviceMapping, PathFlags pathFlag, ESSPathIdentification path) throws RemoteException;

    /**
     * queries consistency group timeout setting
     * 
     * @param deviceMapping
     *            device mapping
     * @param serialNumber
     *            serial number of master volume
     * @param lssId
     *            lss associated with consistency group query
     * @return Consistent group timeout result
     * @throws RemoteException
     *             rmi error
     */
    public ConsistencyGroupTimeoutResult queryConsistencyGroupSetting(DeviceServerMapping deviceMapping, String serialNumber, int lssId)
        throws RemoteException;

    /**
     * sets consistency group timeout setting for an lss
     * 
     * @param deviceMapping
     *            device mapping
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
    public ConsistencyGroupTimeoutResult setConsistencyGroupSetting(DeviceServerMapping deviceMapping, String serialNumber, int lssId,
                                                                    int timeout) throws RemoteException;

    /**
     * Issue FC command
     * 
     * @param deviceMapping
     *            device mapping
     * @param fcflags
     *            flashcopy flags
     * @param serialNumber
     *            serial number of target array
     * @param logicalsubsystemId
     *            logical subsystem id
     * @param srcVolId
     *            source volid
     * @param tarLssId
     *            target lss id
     * @param tarVolId
     *            target volid
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult fcCommand(DeviceServerMapping deviceMapping, FCFlags fcflags, String serialNumber, int logicalsubsystemId, int[] srcVolId,
                                   int tarLssId, int[] tarVolId) throws RemoteException;

    /**
     * Issues manage session command
     * 
     * @param deviceMapping
     *            device mapping
     * @param flags
     *            manage session flags
     * @param lssId
     *            lss id
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id
     * @param sequenceNumber
     *            sequence number
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult manageSession(DeviceServerMapping deviceMapping, ManageSessionFlags flags, int lssId, String serialNumber, int sessionId,
                                       int sequenceNumber) throws RemoteException;

    /**
     * Issues manage session member command
     * 
     * @param deviceMapping
     *            device mapping
     * @param flags
     *            manage session member flags
     * @param lssId
     *            lss id
     * @param serialNumber
     *            serial number of target array
     * @param sessionId
     *            session id
     * @param sourceLss
     *            source lss id
     * @param volumes
     *            volumes
     * @return command result
     * @throws RemoteException
     *             rmi error
     */
    public CommandResult manageSessionMember(DeviceServerMapping deviceMapping, ManageSessionMemberFlags flags, int lssId, String serialNumber,
                                             int sessionId, int sourceLss, int[] volumes) throws RemoteException;

    /**
     * Issues an asynchronous PPRC command
     * 
     * @param deviceMapping
     *            device mapping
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
     * @throws RemoteException
     *             rmi error
     * @see com.ibm.storage.hw.common.ess.ManageAsyncPPRCFlags for values for flags. If an operation doesn't need all the parameters, specify
     *      -1 as the value for integer parameters and null for string parameters
     */
    public CommandResult manageAsyncPPRC(DeviceServerMapping deviceMapping, ManageAsyncPPRCFlags flags, int lssId, String serialNumber,
                                         int sourceLssId, int targetLssId, AsyncPPRCControlPaths pathIds, int sessionId,
                                         int maxCoordinationInterval, int maxDrainTime) throws RemoteException;

    /**
     * Gets Metro Mirror Global Copy relationships that are defined on a range of LSSs
     * 
     * @param deviceMapping
     *            device mapping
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
     * @throws RemoteException
     *             rmi error
     */
    public QueryXDCSessionsAndDevicesResult queryXDCSessionsAndDevices(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId,
                                                                       String serialNumber, int sourceLssId, int targetLssId)
        throws RemoteException;

    /**
     * Issue a Query for out-of-sync tracks
     * 
     * @param deviceMapping
     *            device mapping
     * @param flags
     *            items to capture the query parameters
     * @param sessionId
     *            session id associated with operations
     * @param serialNumber
     *            serial number of target array
     * @param lssId
     *            lss associated with volumes to operate on
     * @param targetLssId
     *            lss id of target
     * @return query xdc out of sync result
     * @throws RemoteException
     *             rmi error
     */
    public QueryXDCOutOfSyncStatusResult queryXDCOutOfSyncStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int sessionId,
                                                                 String serialNumber, int lssId, int targetLssId) throws RemoteException;

    /**
     * Queries Metro Mirror Global Copy status of a source LSS
     * 
     * @param deviceMapping
     *            device mapping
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
     * @throws RemoteException
     *             rmi error
     */
    public QueryAsyncPPRCStatusResult queryAsyncPPRCStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId, String serialNumber,
                                                           int sourceLss, int targetLss) throws RemoteException;

    /**
     * Queries Metro Mirror Global Copy incremental resync status for up to 16 volumes
     * 
     * @param deviceMapping
     *            device mapping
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
     * @throws RemoteException
     *             rmi error
     */
    public QueryXDCIncrementStatusResult queryXDCIncrementStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId,
                                                                 String serialNumber, int sourceLssId, int targetLssId) throws RemoteException;
}
