/*
 * Implements the query, PPRC, FlashCopy and Global Mirror interfaces from in-memory collections.
 * These hold a list of FlashCopy and PPRC pairs, the established paths, consistency group
 * timeouts, open sessions with their member volume ids, and the Global Mirror state for each
 * serial and LSS. Entries are matched by keys built with Arrays.toString, so a volume is found by
 * its serial, LSS and volume number alone. Commands depend on earlier ones: PPRC establish needs
 * the path stored by pathCommand, Global Mirror start needs an open session and each control path,
 * and member changes need an open session. Commands that name several volumes check them all
 * before changing anything, and every public method is synchronized on the instance.
 */
package com.ibm.storage.hw.ess.stub;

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
import com.ibm.storage.hw.ess.interfaces.IAsyncPPRCLocal;
import com.ibm.storage.hw.ess.interfaces.IFlashCopy;
import com.ibm.storage.hw.ess.interfaces.IFlashCopyLocal;
import com.ibm.storage.hw.ess.interfaces.IPPRC;
import com.ibm.storage.hw.ess.interfaces.IPPRCLocal;
import com.ibm.storage.hw.ess.interfaces.IQuery;
import com.ibm.storage.hw.ess.interfaces.IQueryLocal;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ESS storage systems and their device server, which can't be had here. ESSHardwareLayer loads it as the
 * hardware class, one instance per device server. It keeps relationships, paths, consistency group timeouts, sessions and
 * Global Mirror state in memory and answers every call from them; it commands no device.
 */
public class ESSDeviceStandIn implements IQuery, IPPRC, IFlashCopy, IAsyncPPRC, IQueryLocal, IPPRCLocal, IFlashCopyLocal,
    IAsyncPPRCLocal {
    private static final int DEFAULT_TIMEOUT = 120;
    private static final int MAX_INCREMENT_VOLUMES = 16;

    /** A FlashCopy or PPRC pair */
    private static final class Pair {
        final int type;
        final ESSVolumeIdentification source;
        final ESSVolumeIdentification target;
        boolean suspended;

        Pair(int type, ESSVolumeIdentification source, ESSVolumeIdentification target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /** An open session and the volume ids of its members */
    private static final class Session {
        final String serialNumber;
        final int lssId;
        final int sessionId;
        final Set<Integer> members = new LinkedHashSet<Integer>();

        Session(String serialNumber, int lssId, int sessionId) {
            this.serialNumber = serialNumber;
            this.lssId = lssId;
            this.sessionId = sessionId;
        }
    }

    private final List<Pair> pairs = new ArrayList<Pair>();
    private final Map<String, ESSPathIdentification> paths = new LinkedHashMap<String, ESSPathIdentification>();
    private final Map<String, Integer> timeouts = new HashMap<String, Integer>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final Map<String, QueryAsyncPPRCStatusResult> globalMirrors = new HashMap<String, QueryAsyncPPRCStatusResult>();

    /**
     * @param mapping
     *            the device server that this stand-in plays; it holds no connection
     */
    public ESSDeviceStandIn(DeviceServerMapping mapping) {
    }

    private static boolean valid(String serialNumber, int lssId, int volumeId) {
        return serialNumber != null && !serialNumber.isEmpty() && lssId >= 0 && lssId <= 255 && volumeId >= 0 && volumeId <= 255;
    }

    private static boolean valid(ESSVolumeIdentification volume) {
        return volume != null && valid(volume.getSerialNumber(), volume.getLssId(), volume.getVolumeId());
    }

    private static boolean valid(ESSPathIdentification path) {
        return valid(path.getSourceSerialNumber(), path.getSourceLssId(), 0)
            && valid(path.getTargetSerialNumber(), path.getTargetLssId(), 0);
    }

    private static String key(Object... parts) {
        return Arrays.toString(parts);
    }

    private static String key(ESSVolumeIdentification volume) {
        return key(volume.getSerialNumber(), volume.getLssId(), volume.getVolumeId());
    }

    private static String key(ESSPathIdentification path) {
        return key(path.getSourceSerialNumber(), path.getSourceLssId(), path.getTargetSerialNumber(), path.getTargetLssId());
    }

    private static CommandResult result(String failure) {
        return failure == null ? new CommandResult(CommandResult.SUCCESS, "done") : new CommandResult(CommandResult.FAILURE, failure);
    }

    private Pair find(Pair named) {
        for (Pair pair : pairs) {
            if (pair.type == named.type && key(pair.source).equals(key(named.source)) && key(pair.target).equals(key(named.target))) {
                return pair;
            }
        }
        return null;
    }

    /** The pairs that the volume is in, on either side */
    private static List<Pair> pairsOf(ESSVolumeIdentification volume, List<Pair> among) {
        List<Pair> found = new ArrayList<Pair>();
        for (Pair pair : among) {
            if (key(pair.source).equals(key(volume)) || key(pair.target).equals(key(volume))) {
                found.add(pair);
            }
        }
        return found;
    }

    /** The pairs that one command names: the i-th source volume with the i-th target volume */
    private static List<Pair> named(int type, String sourceSerial, int sourceLss, int[] sources, String targetSerial, int targetLss,
                                    int[] targets, int count) {
        List<Pair> named = new ArrayList<Pair>();
        for (int i = 0; i < count; i++) {
            named.add(new Pair(type, new ESSVolumeIdentification(sourceSerial, sourceLss, sources[i]),
                               new ESSVolumeIdentification(targetSerial, targetLss, targets[i])));
        }
        return named;
    }

    /** Makes the named pairs, all or none; returns why not, or null */
    private String establish(List<Pair> named) {
        List<Pair> existing = new ArrayList<Pair>(pairs);
        for (Pair pair : named) {
            if (!valid(pair.source) || !valid(pair.target)) {
                return "invalid volume " + key(pair.source) + " or " + key(pair.target);
            } else if (key(pair.source).equals(key(pair.target))) {
                return "volume " + key(pair.source) + " is its own target";
            } else if (!pairsOf(pair.target, existing).isEmpty()) {
                return "target " + key(pair.target) + " is already in a relationship";
            }
            existing.add(pair);
        }
        pairs.addAll(named);
        return null;
    }

    /** Puts the existing pair in place of each named one; returns the first that isn't there, or null */
    private String findAll(List<Pair> named) {
        for (int i = 0; i < named.size(); i++) {
            Pair found = find(named.get(i));
            if (found == null) {
                return "no pair " + key(named.get(i).source) + " to " + key(named.get(i).target);
            }
            named.set(i, found);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult fcCommand(FCFlags flags, String serialNumber, int sourceLss, int[] sourceVolumes, int targetLss,
                                                int[] targetVolumes) {
        if (sourceVolumes.length != targetVolumes.length) {
            return result("source and target lists differ in length");
        }
        List<Pair> named = named(RelationshipResult.FLASHCOPY, serialNumber, sourceLss, sourceVolumes, serialNumber, targetLss,
                                 targetVolumes, sourceVolumes.length);
        if (flags.getOperation() == FCFlags.ESTABLISH) {
            return result(establish(named));
        } else if (flags.getOperation() != FCFlags.WITHDRAW) {
            return result("unknown FlashCopy operation " + flags.getOperation());
        }
        String failure = findAll(named);
        if (failure == null) {
            pairs.removeAll(named);
        }
        return result(failure);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult pprcCommand(PPRCFlags pprcflags, String serialNumber, int sourceLss, int targetLSS,
                                                  int[] sourceVolumesToPPRC, String targetSerialNumber, int numberVolumesToPPRC,
                                                  int timeOut, int[] targetVolumes) {
        if (numberVolumesToPPRC > sourceVolumesToPPRC.length || numberVolumesToPPRC > targetVolumes.length) {
            return result("fewer volumes listed than " + numberVolumesToPPRC);
        }
        List<Pair> named = named(RelationshipResult.PPRC, serialNumber, sourceLss, sourceVolumesToPPRC, targetSerialNumber, targetLSS,
                                 targetVolumes, numberVolumesToPPRC);
        int operation = pprcflags.getOperation();
        if (operation == PPRCFlags.ESTABLISH) {
            boolean path = paths.containsKey(key(serialNumber, sourceLss, targetSerialNumber, targetLSS));
            return result(path ? establish(named)
                : "no path from " + key(serialNumber, sourceLss) + " to " + key(targetSerialNumber, targetLSS));
        } else if (operation != PPRCFlags.SUSPEND && operation != PPRCFlags.RESUME && operation != PPRCFlags.TERMINATE) {
            return result("unknown PPRC operation " + operation);
        }
        String failure = findAll(named);
        if (failure == null && operation == PPRCFlags.TERMINATE) {
            pairs.removeAll(named);
        } else if (failure == null) {
            for (Pair pair : named) {
                pair.suspended = operation == PPRCFlags.SUSPEND;
            }
        }
        return result(failure);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult pathCommand(PathFlags pathFlag, ESSPathIdentification path) {
        if (!valid(path)) {
            return result("invalid path " + key(path));
        } else if (pathFlag.getOperation() == PathFlags.ESTABLISH) {
            paths.put(key(path), path);
            return result(null);
        } else if (pathFlag.getOperation() == PathFlags.REMOVE) {
            return result(paths.remove(key(path)) == null ? "no path " + key(path) : null);
        }
        return result("unknown path operation " + pathFlag.getOperation());
    }

    /**
     * {@inheritDoc}
     */
    public synchronized ConsistencyGroupTimeoutResult queryConsistencyGroupSetting(String serialNumber, int lssId) {
        if (!valid(serialNumber, lssId, 0)) {
            return new ConsistencyGroupTimeoutResult(CommandResult.FAILURE, "invalid LSS " + key(serialNumber, lssId), -1);
        }
        Integer timeout = timeouts.get(key(serialNumber, lssId));
        return new ConsistencyGroupTimeoutResult(CommandResult.SUCCESS, "done", timeout == null ? DEFAULT_TIMEOUT : timeout);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized ConsistencyGroupTimeoutResult setConsistencyGroupSetting(String serialNumber, int lssId, int timeout) {
        if (timeout < 0) {
            return new ConsistencyGroupTimeoutResult(CommandResult.FAILURE, "negative timeout " + timeout, -1);
        } else if (valid(serialNumber, lssId, 0)) {
            timeouts.put(key(serialNumber, lssId), timeout);
        }
        return queryConsistencyGroupSetting(serialNumber, lssId);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized QueryCandidatePathsResult queryCandidatePaths(int sourceLss, String serialNumber, int sourceLss2, int targetLss,
                                                                      String candidatePaths, String candidatePaths2, int maxPorts,
                                                                      int timeout, String pprcOnlyPath) {
        List<String> sourcePorts = ports(candidatePaths);
        List<String> targetPorts = ports(candidatePaths2);
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < sourcePorts.size() && i < targetPorts.size() && i < maxPorts; i++) {
            found.add(sourcePorts.get(i) + ":" + targetPorts.get(i));
        }
        if (found.isEmpty()) {
            return new QueryCandidatePathsResult(CommandResult.FAILURE, "no candidate ports", new String[0]);
        }
        return new QueryCandidatePathsResult(CommandResult.SUCCESS, "done", found.toArray(new String[0]));
    }

    private static List<String> ports(String list) {
        List<String> ports = new ArrayList<String>();
        for (String port : list == null ? new String[0] : list.split(",")) {
            if (!port.trim().isEmpty()) {
                ports.add(port.trim());
            }
        }
        return ports;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized ESSPathStateResult getPathState(ESSPathIdentification[] pathsToQuery) {
        int[] states = new int[pathsToQuery.length];
        for (int i = 0; i < states.length; i++) {
            states[i] = !valid(pathsToQuery[i]) ? ESSPathStateResult.INVALID
                : paths.containsKey(key(pathsToQuery[i])) ? ESSPathStateResult.ESTABLISHED : ESSPathStateResult.NOT_ESTABLISHED;
        }
        return new ESSPathStateResult(CommandResult.SUCCESS, "done", pathsToQuery, states);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized ESSPathStateResult queryPathState(ESSPathIdentification pathCriteria) {
        return getPathState(new ESSPathIdentification[] {pathCriteria});
    }

    /**
     * {@inheritDoc}
     */
    public synchronized ESSPathStateResult queryAllPaths(String serialNumber) {
        List<ESSPathIdentification> found = new ArrayList<ESSPathIdentification>();
        for (ESSPathIdentification path : paths.values()) {
            if (path.getSourceSerialNumber().equals(serialNumber)) {
                found.add(path);
            }
        }
        return getPathState(found.toArray(new ESSPathIdentification[0]));
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult manageSession(ManageSessionFlags flags, int lssId, String serialNumber, int sessionId,
                                                    int sequenceNumber) {
        String session = key(serialNumber, lssId, sessionId);
        if (!valid(serialNumber, lssId, 0)) {
            return result("invalid LSS " + key(serialNumber, lssId));
        } else if (flags.getOperation() == ManageSessionFlags.OPEN) {
            if (sessions.containsKey(session)) {
                return result("session " + session + " is already open");
            }
            sessions.put(session, new Session(serialNumber, lssId, sessionId));
            return result(null);
        } else if (flags.getOperation() == ManageSessionFlags.CLOSE) {
            return result(sessions.remove(session) == null ? "no session " + session : null);
        }
        return result("unknown session operation " + flags.getOperation());
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult manageSessionMember(ManageSessionMemberFlags flags, int lssId, String serialNumber, int sessionId,
                                                          int sequenceNumber, int[] volumesToOperateOn) {
        Session session = sessions.get(key(serialNumber, lssId, sessionId));
        boolean add = flags.getOperation() == ManageSessionMemberFlags.ADD;
        if (session == null) {
            return result("no session " + key(serialNumber, lssId, sessionId));
        } else if (!add && flags.getOperation() != ManageSessionMemberFlags.REMOVE) {
            return result("unknown session member operation " + flags.getOperation());
        }
        for (int volume : volumesToOperateOn) {
            if (!valid(serialNumber, lssId, volume)) {
                return result("invalid volume " + key(serialNumber, lssId, volume));
            } else if (!add && !session.members.contains(volume)) {
                return result("volume " + volume + " is no member of session " + sessionId);
            }
        }
        for (int volume : volumesToOperateOn) {
            if (add) {
                session.members.add(volume);
            } else {
                session.members.remove(volume);
            }
        }
        return result(null);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized CommandResult manageAsyncPPRC(ManageAsyncPPRCFlags flags, int lssId, String serialNumber, int sourceLssId,
                                                      int targetLssId, AsyncPPRCControlPaths pathIds, int sessionId,
                                                      int maxCoordinationInterval, int maxDrainTime) {
        String lss = key(serialNumber, lssId);
        QueryAsyncPPRCStatusResult current = globalMirrors.get(lss);
        int state = current == null ? QueryAsyncPPRCStatusResult.NOT_STARTED : current.getState();
        switch (flags.getOperation()) {
            case ManageAsyncPPRCFlags.START:
                if (state != QueryAsyncPPRCStatusResult.NOT_STARTED) {
                    return result("Global Mirror on " + lss + " is already started");
                } else if (!sessions.containsKey(key(serialNumber, lssId, sessionId))) {
                    return result("session " + sessionId + " is not open on " + lss);
                }
                for (ESSPathIdentification path : pathIds == null ? new ESSPathIdentification[0] : pathIds.getPaths()) {
                    if (!paths.containsKey(key(path))) {
                        return result("control path " + key(path) + " is not established");
                    }
                }
                globalMirrors.put(lss, new QueryAsyncPPRCStatusResult(CommandResult.SUCCESS, "done", QueryAsyncPPRCStatusResult.RUNNING,
                                                                      sessionId, maxCoordinationInterval, maxDrainTime));
                return result(null);
            case ManageAsyncPPRCFlags.PAUSE:
            case ManageAsyncPPRCFlags.RESUME:
                boolean pause = flags.getOperation() == ManageAsyncPPRCFlags.PAUSE;
                if (state != (pause ? QueryAsyncPPRCStatusResult.RUNNING : QueryAsyncPPRCStatusResult.PAUSED)) {
                    return result("Global Mirror on " + lss + " is not " + (pause ? "running" : "paused"));
                }
                globalMirrors.put(lss, new QueryAsyncPPRCStatusResult(CommandResult.SUCCESS, "done",
                                                                      pause ? QueryAsyncPPRCStatusResult.PAUSED
                                                                          : QueryAsyncPPRCStatusResult.RUNNING,
                                                                      current.getSessionId(), current.getMaxCoordinationInterval(),
                                                                      current.getMaxDrainTime()));
                return result(null);
            case ManageAsyncPPRCFlags.TERMINATE:
                return result(globalMirrors.remove(lss) == null ? "Global Mirror on " + lss + " is not started" : null);
            default:
                return result("unknown Global Mirror operation " + flags.getOperation());
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized QueryAsyncPPRCStatusResult queryAsyncPPRCStatus(SessionFlags flags, int lssId, String serialNumber, int sourceLss,
                                                                        int targetLss) {
        QueryAsyncPPRCStatusResult state = globalMirrors.get(key(serialNumber, lssId));
        return state != null ? state
            : new QueryAsyncPPRCStatusResult(CommandResult.SUCCESS, "done", QueryAsyncPPRCStatusResult.NOT_STARTED, -1, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized QueryXDCSessionsAndDevicesResult queryXDCSessionsAndDevices(SessionFlags flags, int lssId, String serialNumber,
                                                                                    int sourceLssId, int targetLssId) {
        List<Session> found = new ArrayList<Session>();
        for (Session session : sessions.values()) {
            if (session.serialNumber.equals(serialNumber) && session.lssId >= sourceLssId && session.lssId <= targetLssId) {
                found.add(session);
            }
        }
        int[] sessionIds = new int[found.size()];
        ESSVolumeIdentification[][] members = new ESSVolumeIdentification[found.size()][];
        for (int i = 0; i < sessionIds.length; i++) {
            sessionIds[i] = found.get(i).sessionId;
            members[i] = members(found.get(i));
        }
        return new QueryXDCSessionsAndDevicesResult(CommandResult.SUCCESS, "done", sessionIds, members);
    }

    private static ESSVolumeIdentification[] members(Session session) {
        List<ESSVolumeIdentification> members = new ArrayList<ESSVolumeIdentification>();
        for (int volume : session.members) {
            members.add(new ESSVolumeIdentification(session.serialNumber, session.lssId, volume));
        }
        return members.toArray(new ESSVolumeIdentification[0]);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized QueryXDCOutOfSyncStatusResult queryXDCOutOfSyncStatus(SessionFlags flags, int sessionId, String serialNumber,
                                                                              int lssId, int sourceLssId) {
        Session session = sessions.get(key(serialNumber, lssId, sessionId));
        if (session == null) {
            return new QueryXDCOutOfSyncStatusResult(CommandResult.FAILURE, "no session " + key(serialNumber, lssId, sessionId), -1);
        }
        int outOfSync = 0;
        for (ESSVolumeIdentification member : members(session)) {
            boolean inSync = false;
            for (Pair pair : pairsOf(member, pairs)) {
                inSync |= pair.type == RelationshipResult.PPRC && key(pair.source).equals(key(member)) && !pair.suspended;
            }
            outOfSync += inSync ? 0 : 1;
        }
        return new QueryXDCOutOfSyncStatusResult(CommandResult.SUCCESS, "done", outOfSync);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized QueryXDCIncrementStatusResult queryXDCIncrementStatus(SessionFlags flags, int lssId, String serialNumber,
                                                                              int sourceLssId, int targetLssId) {
        List<Pair> found = new ArrayList<Pair>();
        for (Pair pair : pairs) {
            if (pair.type == RelationshipResult.PPRC && pair.source.getSerialNumber().equals(serialNumber)
                && pair.source.getLssId() == sourceLssId && pair.target.getLssId() == targetLssId && found.size() < MAX_INCREMENT_VOLUMES) {
                found.add(pair);
            }
        }
        ESSVolumeIdentification[] volumes = new ESSVolumeIdentification[found.size()];
        boolean[] incrementActive = new boolean[found.size()];
        for (int i = 0; i < volumes.length; i++) {
            volumes[i] = found.get(i).source;
            incrementActive[i] = found.get(i).suspended;
        }
        return new QueryXDCIncrementStatusResult(CommandResult.SUCCESS, "done", volumes, incrementActive);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized VolumeStateResult getVolumeState(ESSVolumeIdentification[] volumesToQuery, boolean detailed) {
        int[] states = new int[volumesToQuery.length];
        String[] details = detailed ? new String[volumesToQuery.length] : null;
        for (int i = 0; i < states.length; i++) {
            ESSVolumeIdentification volume = volumesToQuery[i];
            List<String> partners = new ArrayList<String>();
            states[i] = valid(volume) ? VolumeStateResult.SIMPLEX : VolumeStateResult.INVALID;
            for (Pair pair : valid(volume) ? pairsOf(volume, pairs) : new ArrayList<Pair>()) {
                boolean source = key(pair.source).equals(key(volume));
                boolean flashCopy = pair.type == RelationshipResult.FLASHCOPY;
                states[i] |= flashCopy ? (source ? VolumeStateResult.FLASHCOPY_SOURCE : VolumeStateResult.FLASHCOPY_TARGET)
                    : (source ? VolumeStateResult.PPRC_PRIMARY : VolumeStateResult.PPRC_SECONDARY)
                        | (pair.suspended ? VolumeStateResult.SUSPENDED : 0);
                partners.add(key(source ? pair.target : pair.source));
            }
            if (detailed) {
                details[i] = String.join(" ", partners);
            }
        }
        return new VolumeStateResult(CommandResult.SUCCESS, "done", states, details);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized RelationshipResult queryRelationships(ESSVolumeIdentification[] sourceVolumes,
                                                              ESSVolumeIdentification[] targetVolumes) {
        return queryRelationships(null, sourceVolumes, null, targetVolumes);
    }

    /**
     * {@inheritDoc} A null serial number, with null lists, stands for any storage system.
     */
    public synchronized RelationshipResult queryRelationships(String sourceSerialNumber, ESSVolumeIdentification[] sourceVolumes,
                                                              String targetSerialNumber, ESSVolumeIdentification[] targetVolumes) {
        if (sourceVolumes == null || targetVolumes == null) {
            List<Pair> found = new ArrayList<Pair>();
            for (Pair pair : pairs) {
                if ((sourceSerialNumber == null || sourceSerialNumber.equals(pair.source.getSerialNumber()))
                    && (targetSerialNumber == null || targetSerialNumber.equals(pair.target.getSerialNumber()))) {
                    found.add(pair);
                }
            }
            sourceVolumes = new ESSVolumeIdentification[found.size()];
            targetVolumes = new ESSVolumeIdentification[found.size()];
            for (int i = 0; i < sourceVolumes.length; i++) {
                sourceVolumes[i] = found.get(i).source;
                targetVolumes[i] = found.get(i).target;
            }
        }
        int[] codes = new int[sourceVolumes.length];
        for (int i = 0; i < codes.length; i++) {
            boolean valid = valid(sourceVolumes[i]) && valid(targetVolumes[i]);
            codes[i] = valid ? RelationshipResult.NO_RELATIONSHIP : RelationshipResult.INVALID;
            for (int type : new int[] {RelationshipResult.FLASHCOPY, RelationshipResult.PPRC}) {
                if (valid && find(new Pair(type, sourceVolumes[i], targetVolumes[i])) != null) {
                    codes[i] = type;
                }
            }
        }
        return new RelationshipResult(CommandResult.SUCCESS, "done", sourceVolumes, targetVolumes, codes);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized RelationshipResult syncQueryRelationship(String serialNumber, ESSVolumeIdentification[] volumesToQuery) {
        ESSVolumeIdentification[] partners = new ESSVolumeIdentification[volumesToQuery.length];
        int[] codes = new int[volumesToQuery.length];
        for (int i = 0; i < codes.length; i++) {
            List<Pair> found = valid(volumesToQuery[i]) ? pairsOf(volumesToQuery[i], pairs) : null;
            codes[i] = found == null ? RelationshipResult.INVALID
                : found.isEmpty() ? RelationshipResult.NO_RELATIONSHIP : found.get(0).type;
            if (found != null && !found.isEmpty()) {
                Pair pair = found.get(0);
                partners[i] = key(pair.source).equals(key(volumesToQuery[i])) ? pair.target : pair.source;
            }
        }
        return new RelationshipResult(CommandResult.SUCCESS, "done", volumesToQuery, partners, codes);
    }
}
