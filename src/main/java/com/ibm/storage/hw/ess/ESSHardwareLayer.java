/*
 * Routes each remote hardware layer call to a hardware object chosen by device server address. A
 * call resolves its DeviceServerMapping, or the first usable one of an array, to an instance built
 * by reflection from the configured class and cached under the mapping's address. It then casts
 * that instance to the vendor interface it needs (IQuery, IPPRC, IFlashCopy or IAsyncPPRC) and
 * delegates. A missing interface yields a NOT_SUPPORTED result rather than an exception, while an
 * unusable mapping or failed construction surfaces as RemoteException. The instance cache is the
 * only shared state and is read and written only inside one synchronized method.
 */
package com.ibm.storage.hw.ess;

import com.ibm.storage.hw.DeviceServerMapping;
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
import com.ibm.storage.hw.ess.interfaces.IAsyncPPRC;
import com.ibm.storage.hw.ess.interfaces.IESSHardwareLayer;
import com.ibm.storage.hw.ess.interfaces.IFlashCopy;
import com.ibm.storage.hw.ess.interfaces.IPPRC;
import com.ibm.storage.hw.ess.interfaces.IQuery;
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

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

/**
 * The master hardware layer, served over RMI under IESSHardwareLayer.ESSHARDWARELAYER. It makes one instance of the hardware class
 * for each device server address and passes each call on to the vendor interface of that instance that carries it; where the
 * hardware class lacks that interface, the call answers NOT_SUPPORTED.
 */
public class ESSHardwareLayer extends UnicastRemoteObject implements IESSHardwareLayer {
    /**
     * Looked up through getConstructor, which finds only public constructors, so the class must
     * declare a public constructor taking exactly one DeviceServerMapping or every first use of an
     * address fails.
     */
    private final Class<?> hardwareClass;
    /**
     * Cache of hardware instances keyed by device server address (parameter 0 of a mapping). It is
     * a plain HashMap and RMI may dispatch calls on several threads at once, so it is read and
     * written only inside the synchronized hardware(DeviceServerMapping).
     */
    private final Map<String, Object> instances = new HashMap<String, Object>();

    /**
     * @param hardwareClass
     *            the target hardware's class, with a public constructor taking a DeviceServerMapping
     * @throws RemoteException
     *             the layer could not be exported
     */
    public ESSHardwareLayer(Class<?> hardwareClass) throws RemoteException {
        // The RemoteException declared here comes from the implicit UnicastRemoteObject
        // constructor, which exports the object as it is built; no hardware instance is made yet,
        // so a bad hardware class shows up only on the first call.
        this.hardwareClass = hardwareClass;
    }

    /**
     * Creates an RMI registry, binds the layer in it under ESSHARDWARELAYER and goes on serving.
     * 
     * @param args
     *            the hardware class's name, then the registry port (default Registry.REGISTRY_PORT)
     * @throws Exception
     *             the hardware class is not found, or the registry can't be made
     */
    public static void main(String[] args) throws Exception {
        // args[0] is required and its absence throws ArrayIndexOutOfBoundsException; a second
        // argument that is not a number throws NumberFormatException before any registry is
        // created.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Registry.REGISTRY_PORT;
        // The registry is created inside this JVM rather than located, so the port must be free.
        Registry registry = LocateRegistry.createRegistry(port);
        // rebind replaces any earlier binding under the same name instead of failing. The exported
        // registry and layer keep the process running after main returns.
        registry.rebind(ESSHARDWARELAYER, new ESSHardwareLayer(Class.forName(args[0])));
        System.out.println("ESSHardwareLayer bound as " + ESSHARDWARELAYER + " on port " + port + " for " + args[0]);
    }

    /** The hardware instance of the mapping's device server, made on first use */
    private synchronized Object hardware(DeviceServerMapping mapping) throws RemoteException {
        // A null mapping is folded into the null-parameters case so that both give the same
        // RemoteException.
        String[] parameters = mapping == null ? null : mapping.getParameters();
        // Address 0 is the cache key, so a mapping without a usable address cannot be served and
        // is rejected before any lookup.
        if (parameters == null || parameters.length == 0 || parameters[0] == null || parameters[0].isEmpty()) {
            throw new RemoteException("device server mapping has no address");
        }
        // The cache is keyed by address alone: a later mapping with the same address but other
        // parameters gets the instance built from the first mapping.
        Object hardware = instances.get(parameters[0]);
        if (hardware == null) {
            try {
                // newInstance wraps anything the constructor throws in InvocationTargetException,
                // a ReflectiveOperationException, so constructor failures also end up in the
                // RemoteException below.
                hardware = hardwareClass.getConstructor(DeviceServerMapping.class).newInstance(mapping);
            } catch (ReflectiveOperationException e) {
                throw new RemoteException("cannot make " + hardwareClass.getName() + " for " + parameters[0], e);
            }
            // Only reached after a successful construction; a failed attempt caches nothing, so
            // the next call for that address tries again.
            instances.put(parameters[0], hardware);
        }
        return hardware;
    }

    /** The hardware instance of the first mapping that gives one */
    private Object hardware(DeviceServerMapping[] mappings) throws RemoteException {
        // Starts with this error so that a null or empty array still throws a meaningful
        // RemoteException.
        RemoteException last = new RemoteException("no device server mapping");
        // Tries mappings in order and returns at the first that resolves. For example, [null, a
        // mapping with address "x"] skips the null one and returns the instance for "x"; if every
        // mapping fails, the error of the last one is thrown.
        for (DeviceServerMapping mapping : mappings == null ? new DeviceServerMapping[0] : mappings) {
            try {
                return hardware(mapping);
            } catch (RemoteException e) {
                last = e;
            }
        }
        throw last;
    }

    /** The hardware as the vendor interface, or null where its class lacks it */
    private static <T> T vendor(Object hardware, Class<T> vendorInterface) {
        // isInstance is false for null, so a null argument also yields null and the caller answers
        // NOT_SUPPORTED.
        return vendorInterface.isInstance(hardware) ? vendorInterface.cast(hardware) : null;
    }

    private static String notSupported(String function) {
        // For example, notSupported("fcCommand") gives "fcCommand is not supported by the target
        // hardware".
        return function + " is not supported by the target hardware";
    }

    private static boolean same(ESSVolumeIdentification one, ESSVolumeIdentification other) {
        // Compares volumes by LSS id, volume id and serial number; String.valueOf turns a null
        // serial into the text "null", so two volumes whose serials are both null count as the
        // same.
        return one != null && other != null && one.getLssId() == other.getLssId() && one.getVolumeId() == other.getVolumeId()
            && String.valueOf(one.getSerialNumber()).equals(String.valueOf(other.getSerialNumber()));
    }

    /**
     * {@inheritDoc}
     */
    public VolumeStateResult getVolumeState(DeviceServerMapping[] deviceMapping, ESSVolumeIdentification[] volumesToQuery,
                                            boolean detailed) throws RemoteException {
        // Only a missing IQuery gives NOT_SUPPORTED; when no mapping resolves, the RemoteException
        // from hardware propagates to the caller instead.
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            return new VolumeStateResult(CommandResult.NOT_SUPPORTED, notSupported("getVolumeState"), null, null);
        }
        return query.getVolumeState(volumesToQuery, detailed);
    }

    /**
     * {@inheritDoc} Lists of different lengths give FAILURE, and pairs that share one target get INVALID.
     */
    public RelationshipResult queryRelationships(DeviceServerMapping[] deviceMappings, ESSVolumeIdentification[] sourceVolumes,
                                                 ESSVolumeIdentification[] targetVolumes) throws RemoteException {
        // The length and duplicate checks need both lists; if either is null they are skipped and
        // the vendor's result is returned as is.
        boolean checked = sourceVolumes != null && targetVolumes != null;
        // Runs before the hardware lookup, so lists of different lengths give FAILURE even when no
        // mapping resolves or IQuery is missing.
        if (checked && sourceVolumes.length != targetVolumes.length) {
            return new RelationshipResult(CommandResult.FAILURE, "source and target lists differ in length", sourceVolumes,
                                          targetVolumes, null);
        }
        IQuery query = vendor(hardware(deviceMappings), IQuery.class);
        if (query == null) {
            return new RelationshipResult(CommandResult.NOT_SUPPORTED, notSupported("queryRelationships"), sourceVolumes, targetVolumes,
                                          null);
        }
        RelationshipResult result = query.queryRelationships(sourceVolumes, targetVolumes);
        // Without information codes there is nothing to mark, so the vendor's result passes
        // through unchanged.
        if (!checked || result.getInformationCodes() == null) {
            return result;
        }
        // Works on a copy so that the array held by the vendor's result is left untouched.
        int[] codes = result.getInformationCodes().clone();
        // Marks every pair whose target also appears at another index. For example, targets [A, B,
        // A] set codes[0] and codes[2] to INVALID and leave codes[1] as the vendor gave it.
        // Bounding i by both lengths covers a code array shorter or longer than the target list.
        for (int i = 0; i < codes.length && i < targetVolumes.length; i++) {
            for (int j = 0; j < targetVolumes.length; j++) {
                if (i != j && same(targetVolumes[i], targetVolumes[j])) {
                    codes[i] = RelationshipResult.INVALID;
                }
            }
        }
        // The rebuilt result keeps the vendor's result code, message and volume lists; only the
        // information codes may differ.
        return new RelationshipResult(result.getResultCode(), result.getMessage(), result.getSourceVolumes(), result.getTargetVolumes(),
                                      codes);
    }

    /**
     * {@inheritDoc}
     */
    public RelationshipResult queryRelationships(DeviceServerMapping deviceMapping, String sourceSerialNumber,
                                                 ESSVolumeIdentification[] sourceVolumes, String targetSerialNumber,
                                                 ESSVolumeIdentification[] targetVolumes) throws RemoteException {
        // The single-mapping form gets no length or shared-target checks; the vendor's result is
        // returned unchanged.
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            return new RelationshipResult(CommandResult.NOT_SUPPORTED, notSupported("queryRelationships"), sourceVolumes, targetVolumes,
                                          null);
        }
        return query.queryRelationships(sourceSerialNumber, sourceVolumes, targetSerialNumber, targetVolumes);
    }

    /**
     * {@inheritDoc}
     */
    public RelationshipResult syncQueryRelationship(DeviceServerMapping deviceMapping, String serialNumber,
                                                    ESSVolumeIdentification[] volumesToQuery) throws RemoteException {
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            // The NOT_SUPPORTED result carries the queried volumes as its source list, with no
            // targets and no codes.
            return new RelationshipResult(CommandResult.NOT_SUPPORTED, notSupported("syncQueryRelationship"), volumesToQuery, null, null);
        }
        return query.syncQueryRelationship(serialNumber, volumesToQuery);
    }

    /**
     * {@inheritDoc}
     */
    public ESSPathStateResult getPathState(DeviceServerMapping[] deviceMapping, ESSPathIdentification[] pathsToQuery)
        throws RemoteException {
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            // The NOT_SUPPORTED result echoes the queried paths and gives no states.
            return new ESSPathStateResult(CommandResult.NOT_SUPPORTED, notSupported("getPathState"), pathsToQuery, null);
        }
        return query.getPathState(pathsToQuery);
    }

    /**
     * {@inheritDoc}
     */
    public ESSPathStateResult queryPathState(DeviceServerMapping deviceMapping, ESSPathIdentification pathCriteria) throws RemoteException {
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            return new ESSPathStateResult(CommandResult.NOT_SUPPORTED, notSupported("queryPathState"), null, null);
        }
        return query.queryPathState(pathCriteria);
    }

    /**
     * {@inheritDoc}
     */
    public ESSPathStateResult queryAllPaths(DeviceServerMapping deviceMapping, String serialNumber) throws RemoteException {
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            return new ESSPathStateResult(CommandResult.NOT_SUPPORTED, notSupported("queryAllPaths"), null, null);
        }
        return query.queryAllPaths(serialNumber);
    }

    /**
     * {@inheritDoc}
     */
    public QueryCandidatePathsResult queryCandidatePaths(DeviceServerMapping deviceMapping, int sourceLss, String serialNumber,
                                                         int sourceLss2, int targetLss, String candidatePaths,
                                                         String candidatePaths2, int maxPorts, int timeout, String pprcOnlyString)
        throws RemoteException {
        IQuery query = vendor(hardware(deviceMapping), IQuery.class);
        if (query == null) {
            return new QueryCandidatePathsResult(CommandResult.NOT_SUPPORTED, notSupported("queryCandidatePaths"), null);
        }
        return query.queryCandidatePaths(sourceLss, serialNumber, sourceLss2, targetLss, candidatePaths, candidatePaths2, maxPorts,
                                         timeout, pprcOnlyString);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult pprcCommand(DeviceServerMapping deviceMapping, PPRCFlags pprcflags, String serialNumber, int sourceLss,
                                     int targetLSS, int[] sourceVolumesToPPRC, String targetSerialNumber, int numberVolumesToPPRC,
                                     int timeOut, int[] targetVolumes) throws RemoteException {
        // Both pprcCommand and pathCommand go through IPPRC, so a class lacking it answers
        // NOT_SUPPORTED for both and for the consistency group calls below.
        IPPRC pprc = vendor(hardware(deviceMapping), IPPRC.class);
        if (pprc == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("pprcCommand"));
        }
        return pprc.pprcCommand(pprcflags, serialNumber, sourceLss, targetLSS, sourceVolumesToPPRC, targetSerialNumber,
                                numberVolumesToPPRC, timeOut, targetVolumes);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult pathCommand(DeviceServerMapping deviceMapping, PathFlags pathFlag, ESSPathIdentification path)
        throws RemoteException {
        IPPRC pprc = vendor(hardware(deviceMapping), IPPRC.class);
        if (pprc == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("pathCommand"));
        }
        return pprc.pathCommand(pathFlag, path);
    }

    /**
     * {@inheritDoc}
     */
    public ConsistencyGroupTimeoutResult queryConsistencyGroupSetting(DeviceServerMapping deviceMapping, String serialNumber, int lssId)
        throws RemoteException {
        IPPRC pprc = vendor(hardware(deviceMapping), IPPRC.class);
        if (pprc == null) {
            // The NOT_SUPPORTED result reports a timeout of -1.
            return new ConsistencyGroupTimeoutResult(CommandResult.NOT_SUPPORTED, notSupported("queryConsistencyGroupSetting"), -1);
        }
        return pprc.queryConsistencyGroupSetting(serialNumber, lssId);
    }

    /**
     * {@inheritDoc}
     */
    public ConsistencyGroupTimeoutResult setConsistencyGroupSetting(DeviceServerMapping deviceMapping, String serialNumber, int lssId,
                                                                    int timeout) throws RemoteException {
        IPPRC pprc = vendor(hardware(deviceMapping), IPPRC.class);
        if (pprc == null) {
            return new ConsistencyGroupTimeoutResult(CommandResult.NOT_SUPPORTED, notSupported("setConsistencyGroupSetting"), -1);
        }
        return pprc.setConsistencyGroupSetting(serialNumber, lssId, timeout);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult fcCommand(DeviceServerMapping deviceMapping, FCFlags fcflags, String serialNumber, int logicalsubsystemId,
                                   int[] srcVolId, int tarLssId, int[] tarVolId) throws RemoteException {
        // FlashCopy is the only call that needs IFlashCopy; the other vendor interfaces have no
        // effect on it.
        IFlashCopy flashCopy = vendor(hardware(deviceMapping), IFlashCopy.class);
        if (flashCopy == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("fcCommand"));
        }
        return flashCopy.fcCommand(fcflags, serialNumber, logicalsubsystemId, srcVolId, tarLssId, tarVolId);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult manageSession(DeviceServerMapping deviceMapping, ManageSessionFlags flags, int lssId, String serialNumber,
                                       int sessionId, int sequenceNumber) throws RemoteException {
        // The session, session member, asynchronous PPRC and XDC query calls all go through
        // IAsyncPPRC, so one missing interface makes all of them answer NOT_SUPPORTED.
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("manageSession"));
        }
        return asyncPPRC.manageSession(flags, lssId, serialNumber, sessionId, sequenceNumber);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult manageSessionMember(DeviceServerMapping deviceMapping, ManageSessionMemberFlags flags, int lssId,
                                             String serialNumber, int sessionId, int sourceLss, int[] volumes) throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("manageSessionMember"));
        }
        return asyncPPRC.manageSessionMember(flags, lssId, serialNumber, sessionId, sourceLss, volumes);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult manageAsyncPPRC(DeviceServerMapping deviceMapping, ManageAsyncPPRCFlags flags, int lssId, String serialNumber,
                                         int sourceLssId, int targetLssId, AsyncPPRCControlPaths pathIds, int sessionId,
                                         int maxCoordinationInterval, int maxDrainTime) throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            return new CommandResult(CommandResult.NOT_SUPPORTED, notSupported("manageAsyncPPRC"));
        }
        // The flags, ids, control paths and timing values pass through unchecked; any validation
        // is left to the vendor.
        return asyncPPRC.manageAsyncPPRC(flags, lssId, serialNumber, sourceLssId, targetLssId, pathIds, sessionId, maxCoordinationInterval,
                                         maxDrainTime);
    }

    /**
     * {@inheritDoc}
     */
    public QueryXDCSessionsAndDevicesResult queryXDCSessionsAndDevices(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId,
                                                                       String serialNumber, int sourceLssId, int targetLssId)
        throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            return new QueryXDCSessionsAndDevicesResult(CommandResult.NOT_SUPPORTED, notSupported("queryXDCSessionsAndDevices"), null,
                                                        null);
        }
        return asyncPPRC.queryXDCSessionsAndDevices(flags, lssId, serialNumber, sourceLssId, targetLssId);
    }

    /**
     * {@inheritDoc}
     */
    public QueryXDCOutOfSyncStatusResult queryXDCOutOfSyncStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int sessionId,
                                                                 String serialNumber, int lssId, int targetLssId) throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            // The NOT_SUPPORTED result reports -1 as its single numeric value.
            return new QueryXDCOutOfSyncStatusResult(CommandResult.NOT_SUPPORTED, notSupported("queryXDCOutOfSyncStatus"), -1);
        }
        return asyncPPRC.queryXDCOutOfSyncStatus(flags, sessionId, serialNumber, lssId, targetLssId);
    }

    /**
     * {@inheritDoc}
     */
    public QueryAsyncPPRCStatusResult queryAsyncPPRCStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId,
                                                           String serialNumber, int sourceLss, int targetLss) throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            // The NOT_SUPPORTED result reports -1 for each of its four numeric values.
            return new QueryAsyncPPRCStatusResult(CommandResult.NOT_SUPPORTED, notSupported("queryAsyncPPRCStatus"), -1, -1, -1, -1);
        }
        return asyncPPRC.queryAsyncPPRCStatus(flags, lssId, serialNumber, sourceLss, targetLss);
    }

    /**
     * {@inheritDoc}
     */
    public QueryXDCIncrementStatusResult queryXDCIncrementStatus(DeviceServerMapping deviceMapping, SessionFlags flags, int lssId,
                                                                 String serialNumber, int sourceLssId, int targetLssId)
        throws RemoteException {
        IAsyncPPRC asyncPPRC = vendor(hardware(deviceMapping), IAsyncPPRC.class);
        if (asyncPPRC == null) {
            return new QueryXDCIncrementStatusResult(CommandResult.NOT_SUPPORTED, notSupported("queryXDCIncrementStatus"), null, null);
        }
        // Like every delegating call here, the vendor's result is returned unchanged.
        return asyncPPRC.queryXDCIncrementStatus(flags, lssId, serialNumber, sourceLssId, targetLssId);
    }
}
