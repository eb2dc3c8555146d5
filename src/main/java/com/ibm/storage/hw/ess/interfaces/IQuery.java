package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.ESSPathIdentification;
import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.RelationshipResult;
import com.ibm.storage.hw.results.ess.ESSPathStateResult;
import com.ibm.storage.hw.results.ess.QueryCandidatePathsResult;
import com.ibm.storage.hw.results.ess.VolumeStateResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for query commands
 * 
 *
 */
public interface IQuery extends Remote {
    /**
     * Gets state of a group of volumes
     * 
     * @param volumesToQuery
     *            volumes to query
     * @param detailed
     *            if true, gets detailed state information, else just gets less detailed state information
     * @return ESSVolumeState object with state of each volume
     * @throws RemoteException
     *             rmi error
     */
    public VolumeStateResult getVolumeState(ESSVolumeIdentification[] volumesToQuery, boolean detailed) throws RemoteException;

    /**
     * Returns a list of Volumes and their PPRC relationships (if any ). Includes all targets and sources.
     * 
     * Null returns all volumes on system with relationships (if any) filled in.
     * 
     * Results are returned in the InformationCode[] result. One code for each set of source/target volumes. An invalid entry will be made in the
     * that code result if either the Source or Target volume is invalid. An invalid code will be made if one or more source volumes are maapped
     * to a single target volume.
     * 
     * The decoded return values for the relationship ExtraOperationInformation constants:
     * 
     * @param sourceVolumes
     *            list of source volumes
     * @param targetVolumes
     *            list of target volumes
     * @return query State relationships result
     * @throws RemoteException
     *             rmi error
     */
    public RelationshipResult queryRelationships(ESSVolumeIdentification[] sourceVolumes, ESSVolumeIdentification[] targetVolumes)
        throws RemoteException;

    /**
     * Returns a list of Volumes and their PPRC relationships (if any ). Includes all targets and sources.
     * 
     * Null returns all volumes on system with relationships (if any) filled in.
     * 
     * Results are returned in the InformationCode[] result. One code for each set of source/target volumes. An invalid entry will be made in the
     * that code result if either the Source or Target volume is invalid. An invalid code will be made if one or more source volumes are maapped
     * to a single target volume.
     * 
     * The decoded return values for the relationship ExtraOperationInformation constants:
     * 
     * @param sourceSerialNumber
     *            serial number for array containing master/source volumes
     * @param sourceVolumes
     *            list of unique ids for source volumes, null if querying by array id
     * @param targetSerialNumber
     *            serial number of system containing subordinate/target volumes
     * @param targetVolumes
     *            list of unique for target volumes, null if querying by array id
     * @return query State relationships result
     * @throws RemoteException
     *             rmi error
     */
    public RelationshipResult queryRelationships(String sourceSerialNumber, ESSVolumeIdentification[] sourceVolumes, String targetSerialNumber,
                                                 ESSVolumeIdentification[] targetVolumes) throws RemoteException;

    /**
     * Queries a group of paths
     * 
     * @param pathsToQuery
     *            paths to query
     * @return ESSPathState object
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult getPathState(ESSPathIdentification[] pathsToQuery) throws RemoteException;

    /**
     * Queries a single path
     * 
     * @param pathCriteria
     *            path criteria
     * @return ESSPathState object
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult queryPathState(ESSPathIdentification pathCriteria) throws RemoteException;

    /**
     * Queries all paths for a server mapping
     * 
     * @param serialNumber
     *            serial number of source volume
     * @return available paths result
     * @throws RemoteException
     *             rmi error
     */
    public ESSPathStateResult queryAllPaths(String serialNumber) throws RemoteException;

    /**
     * Gets candidate paths
     * 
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
    public QueryCandidatePathsResult queryCandidatePaths(int sourceLss, String serialNumber, int sourceLss2, int targetLss, String candidatePaths,
                                                         String candidatePaths2, int maxPorts, int timeout, String pprcOnlyPath)
        throws RemoteException;

    /**
     * Queries a group of volumes. This is a synchronous operation so the results will not persist for later retrieval
     * 
     * @param serialNumber
     *            serial number of source volume
     * @param volumesToQuery
     *            volumes to query
     * @return relationship result
     * @throws RemoteException
     *             rmi error
     */
    public RelationshipResult syncQueryRelationship(String serialNumber, ESSVolumeIdentification[] volumesToQuery) throws RemoteException;
}
