/*
 * Runs each remote call of the ESS hardware layer end to end. startLayer launches the layer
 * through its main method with ESSDeviceStandIn as the hardware class, and every test then reaches
 * it through an RMI registry on a free local port. Each test passes a DeviceServerMapping with its
 * own address, so the pairs, paths and sessions one test builds stay out of the others, and the
 * tests can run in any order. The helpers fix the serials (S1 as source, S2 as PPRC target) and
 * the LSS numbers, and return only the result code. The last tests build layers directly to check
 * the layer's own rules: a hardware class without the vendor interfaces, mismatched query lists,
 * and mappings with no address.
 */
package com.ibm.storage.hw.ess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import com.ibm.storage.hw.ess.interfaces.IESSHardwareLayer;
import com.ibm.storage.hw.results.CommandResult;
import com.ibm.storage.hw.results.RelationshipResult;
import com.ibm.storage.hw.results.ess.ESSPathStateResult;
import com.ibm.storage.hw.results.ess.QueryAsyncPPRCStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCIncrementStatusResult;
import com.ibm.storage.hw.results.ess.QueryXDCSessionsAndDevicesResult;
import com.ibm.storage.hw.results.ess.VolumeStateResult;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests each call of the layer, started through main with the stand-in and reached over RMI, then the layer's own rules. Each test names
 * its own device server, so each gets a stand-in of its own.
 */
public class ESSHardwareLayerTest {
    /**
     * Default session flags handed to every session query. ESSDeviceStandIn reads nothing from
     * them, so their content changes no answer in these tests.
     */
    private static final SessionFlags QUERY = new SessionFlags();
    /**
     * Remote view of the layer, set once by startLayer before any test runs. All tests share it
     * and keep their state apart only by device server address.
     */
    private static IESSHardwareLayer layer;

    /** A hardware class that implements no vendor interface */
    public static class BareHardware {
        /** @param mapping the device server, unused */
        public BareHardware(DeviceServerMapping mapping) {
        }
    }

    /** Starts the layer through main on a free port and looks it up over RMI */
    @BeforeClass
    public static void startLayer() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so that
        // the layer's registry can take that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Makes exported RMI objects advertise localhost, so the remote references handed out by
        // the registry point back to this machine.
        System.setProperty("java.rmi.server.hostname", "localhost");
        // main gets the hardware class name and the registry port. The lookup right after it
        // relies on main having bound the layer under ESSHARDWARELAYER before it returns.
        ESSHardwareLayer.main(new String[] {"com.ibm.storage.hw.ess.stub.ESSDeviceStandIn", String.valueOf(port)});
        layer = (IESSHardwareLayer) LocateRegistry.getRegistry("localhost", port).lookup(IESSHardwareLayer.ESSHARDWARELAYER);
    }

    /**
     * Mapping with one address. The address only tells device servers apart, so each test picks
     * its own word to get separate state.
     */
    private static DeviceServerMapping server(String address) {
        return new DeviceServerMapping(new String[] {address});
    }

    private static ESSVolumeIdentification volume(String serialNumber, int lssId, int volumeId) {
        return new ESSVolumeIdentification(serialNumber, lssId, volumeId);
    }

    /**
     * FlashCopy within serial S1 from LSS 1 to LSS 2, pairing sources[i] with targets[i]. For
     * example, sources {1} and targets {2} make the pair (S1,1,1) to (S1,2,2).
     */
    private static int flashCopy(DeviceServerMapping server, int operation, int[] sources, int[] targets) throws RemoteException {
        return layer.fcCommand(server, new FCFlags(operation), "S1", 1, sources, 2, targets).getResultCode();
    }

    private static int path(DeviceServerMapping server, int operation, ESSPathIdentification path) throws RemoteException {
        return layer.pathCommand(server, new PathFlags(operation), path).getResultCode();
    }

    /** PPRC from volumes of S1 LSS 1 to the same volumes plus 10 of S2 LSS 2 */
    private static int pprc(DeviceServerMapping server, int operation, int[] volumes) throws RemoteException {
        // Cloned so the caller's array is left as it was passed. Volume 5 gets target 15, and
        // volume 1 gets target 11.
        int[] targets = volumes.clone();
        for (int i = 0; i < targets.length; i++) {
            targets[i] += 10;
        }
        // Source S1 LSS 1 to target S2 LSS 2, with a timeout of 30. Establish fails unless a path
        // from S1 LSS 1 to S2 LSS 2 was made first.
        return layer.pprcCommand(server, new PPRCFlags(operation), "S1", 1, 2, volumes, "S2", volumes.length, 30, targets).getResultCode();
    }

    private static int states(DeviceServerMapping server, ESSVolumeIdentification volume) throws RemoteException {
        // Queries one volume on one server and returns only its state bits.
        return layer.getVolumeState(new DeviceServerMapping[] {server}, new ESSVolumeIdentification[] {volume}, false)
            .getVolumeStates()[0];
    }

    /** Volume state bits, and the partners only in a detailed query */
    @Test
    public void volumeStatePlainAndDetailed() throws RemoteException {
        DeviceServerMapping[] servers = {server("volumes")};
        flashCopy(servers[0], FCFlags.ESTABLISH, new int[] {1}, new int[] {2});
        ESSVolumeIdentification[] volumes = {volume("S1", 1, 1), volume("S1", 2, 2), volume("S1", 1, 3), volume("S1", 256, 1)};
        VolumeStateResult plain = layer.getVolumeState(servers, volumes, false);
        assertArrayEquals(new int[] {VolumeStateResult.FLASHCOPY_SOURCE, VolumeStateResult.FLASHCOPY_TARGET, VolumeStateResult.SIMPLEX,
            VolumeStateResult.INVALID}, plain.getVolumeStates());
        // Without the detailed flag, details is null rather than an empty array.
        assertNull(plain.getDetails());
        String[] details = layer.getVolumeState(servers, volumes, true).getDetails();
        // Partners are written as Arrays.toString of serial, LSS and volume. The partner of source
        // (S1,1,1) is its target, so it reads [S1, 2, 2].
        assertEquals("[S1, 2, 2]", details[0]);
        // Volume 3 is in no pair, so its partner list is empty and joins to the empty string
        // rather than null.
        assertEquals("", details[2]);
    }

    /** A code per listed pair, and every relationship between two serials */
    @Test
    public void relationshipsByListsAndBySerials() throws RemoteException {
        DeviceServerMapping server = server("relationships");
        flashCopy(server, FCFlags.ESTABLISH, new int[] {1}, new int[] {2});
        // The path must exist before PPRC establish. After it, volume 5 becomes the pair (S1,1,5)
        // to (S2,2,15).
        path(server, PathFlags.ESTABLISH, new ESSPathIdentification("S1", 1, "S2", 2));
        assertEquals(CommandResult.SUCCESS, pprc(server, PPRCFlags.ESTABLISH, new int[] {5}));
        RelationshipResult byLists = layer.queryRelationships(new DeviceServerMapping[] {server},
            new ESSVolumeIdentification[] {volume("S1", 1, 1), volume("S1", 1, 5), volume("S1", 1, 7)},
            new ESSVolumeIdentification[] {volume("S1", 2, 2), volume("S2", 2, 15), volume("S1", 2, 8)});
        // Each code belongs to the i-th source and the i-th target: first the FlashCopy pair, then
        // the PPRC pair, then (S1,1,7) to (S1,2,8), which was never made.
        assertArrayEquals(new int[] {RelationshipResult.FLASHCOPY, RelationshipResult.PPRC, RelationshipResult.NO_RELATIONSHIP},
            byLists.getInformationCodes());
        // Null lists select every pair whose source serial is S1 and target serial is S2. The
        // FlashCopy pair stays within S1, so only the PPRC pair is listed.
        RelationshipResult bySerials = layer.queryRelationships(server, "S1", null, "S2", null);
        assertArrayEquals(new int[] {RelationshipResult.PPRC}, bySerials.getInformationCodes());
        assertEquals(5, bySerials.getSourceVolumes()[0].getVolumeId());
    }

    /** Each volume's relationship and partner */
    @Test
    public void syncQueryRelationshipGivesPartners() throws RemoteException {
        DeviceServerMapping server = server("sync");
        flashCopy(server, FCFlags.ESTABLISH, new int[] {1}, new int[] {2});
        // (S1,2,2) is the FlashCopy target, so its partner is the source, volume 1. (S1,1,9) is in
        // no pair and gets NO_RELATIONSHIP.
        RelationshipResult result = layer.syncQueryRelationship(server, "S1",
            new ESSVolumeIdentification[] {volume("S1", 2, 2), volume("S1", 1, 9)});
        assertArrayEquals(new int[] {RelationshipResult.FLASHCOPY, RelationshipResult.NO_RELATIONSHIP}, result.getInformationCodes());
        assertEquals(1, result.getTargetVolumes()[0].getVolumeId());
    }

    /** Paths established and removed, as the path queries see them */
    @Test
    public void pathCommandWithPathStateAndAllPaths() throws RemoteException {
        DeviceServerMapping server = server("paths");
        ESSPathIdentification established = new ESSPathIdentification("S1", 1, "S2", 3);
        assertEquals(CommandResult.SUCCESS, path(server, PathFlags.ESTABLISH, established));
        assertEquals(ESSPathStateResult.ESTABLISHED, layer.queryPathState(server, established).getPathStates()[0]);
        // Covers three cases: the path made above, a path to LSS 4 that was never made, and a path
        // with an empty source serial, which fails validation and is INVALID.
        ESSPathStateResult states = layer.getPathState(new DeviceServerMapping[] {server}, new ESSPathIdentification[] {established,
            new ESSPathIdentification("S1", 1, "S2", 4), new ESSPathIdentification("", 1, "S2", 4)});
        assertArrayEquals(new int[] {ESSPathStateResult.ESTABLISHED, ESSPathStateResult.NOT_ESTABLISHED, ESSPathStateResult.INVALID},
            states.getPathStates());
        // queryAllPaths matches on the source serial only. S1 lists the path to LSS 3, and S2,
        // which is only a target, lists none.
        assertEquals(3, layer.queryAllPaths(server, "S1").getPaths()[0].getTargetLssId());
        assertEquals(0, layer.queryAllPaths(server, "S2").getPaths().length);
        assertEquals(CommandResult.SUCCESS, path(server, PathFlags.REMOVE, established));
        // The first remove took the path out, so a second remove finds nothing and fails.
        assertEquals(CommandResult.FAILURE, path(server, PathFlags.REMOVE, established));
    }

    /** Candidate ports paired by position, at most maxPorts, and none fail */
    @Test
    public void candidatePathsPairPortsUpToMaxPorts() throws RemoteException {
        DeviceServerMapping server = server("candidates");
        // Ports are paired by position and stop at the shorter list. Three sources and two targets
        // give two paths, even with maxPorts 4.
        assertArrayEquals(new String[] {"I0001:I0101", "I0002:I0102"},
            layer.queryCandidatePaths(server, 1, "S1", 1, 2, "I0001,I0002,I0003", "I0101,I0102", 4, 60, null).getCandidatePaths());
        // maxPorts 1 cuts two matching lists down to the first pair.
        assertArrayEquals(new String[] {"I0001:I0101"},
            layer.queryCandidatePaths(server, 1, "S1", 1, 2, "I0001,I0002", "I0101,I0102", 1, 60, null).getCandidatePaths());
        // An empty source list yields no pair, which the query reports as FAILURE with an empty
        // array.
        assertEquals(CommandResult.FAILURE, layer.queryCandidatePaths(server, 1, "S1", 1, 2, "", "I0101", 4, 60, null).getResultCode());
    }

    /** PPRC needs a path; suspend and terminate move the pair */
    @Test
    public void pprcEstablishSuspendAndTerminate() throws RemoteException {
        DeviceServerMapping server = server("pprc");
        int[] volumes = {1};
        // There is no path from S1 LSS 1 to S2 LSS 2 yet, so establish fails.
        assertEquals(CommandResult.FAILURE, pprc(server, PPRCFlags.ESTABLISH, volumes));
        path(server, PathFlags.ESTABLISH, new ESSPathIdentification("S1", 1, "S2", 2));
        assertEquals(CommandResult.SUCCESS, pprc(server, PPRCFlags.ESTABLISH, volumes));
        // Volume 1 pairs with (S2,2,11), which reads as a PPRC secondary.
        assertEquals(VolumeStateResult.PPRC_SECONDARY, states(server, volume("S2", 2, 11)));
        assertEquals(CommandResult.SUCCESS, pprc(server, PPRCFlags.SUSPEND, volumes));
        // Suspend keeps the pair and adds the SUSPENDED bit: 4 | 16 gives 20.
        assertEquals(VolumeStateResult.PPRC_PRIMARY | VolumeStateResult.SUSPENDED, states(server, volume("S1", 1, 1)));
        assertEquals(CommandResult.SUCCESS, pprc(server, PPRCFlags.TERMINATE, volumes));
        assertEquals(VolumeStateResult.SIMPLEX, states(server, volume("S1", 1, 1)));
        // Terminate removed the pair, so suspending it again finds no pair and fails.
        assertEquals(CommandResult.FAILURE, pprc(server, PPRCFlags.SUSPEND, volumes));
    }

    /** The timeout per LSS: 120 until set, never negative */
    @Test
    public void consistencyGroupTimeoutSetAndQueried() throws RemoteException {
        DeviceServerMapping server = server("timeouts");
        // An LSS with no stored setting reads 120.
        assertEquals(120, layer.queryConsistencyGroupSetting(server, "S1", 1).getTimeout());
        // The set call answers with the value read back after it is stored.
        assertEquals(60, layer.setConsistencyGroupSetting(server, "S1", 1, 60).getTimeout());
        assertEquals(60, layer.queryConsistencyGroupSetting(server, "S1", 1).getTimeout());
        // Settings are kept per serial and LSS, so LSS 2 still reads 120.
        assertEquals(120, layer.queryConsistencyGroupSetting(server, "S1", 2).getTimeout());
        // A negative timeout is refused.
        assertEquals(CommandResult.FAILURE, layer.setConsistencyGroupSetting(server, "S1", 1, -1).getResultCode());
    }

    /** FlashCopy pairs made and withdrawn, and the pairs refused */
    @Test
    public void flashCopyEstablishAndWithdraw() throws RemoteException {
        DeviceServerMapping server = server("flashcopy");
        assertEquals(CommandResult.SUCCESS, flashCopy(server, FCFlags.ESTABLISH, new int[] {1}, new int[] {2}));
        // Volume 2 is already a target, so volume 3 cannot take it too.
        assertEquals(CommandResult.FAILURE, flashCopy(server, FCFlags.ESTABLISH, new int[] {3}, new int[] {2}));
        // With the same LSS on both sides, volume 3 would be its own target.
        assertEquals(CommandResult.FAILURE,
            layer.fcCommand(server, new FCFlags(FCFlags.ESTABLISH), "S1", 1, new int[] {3}, 1, new int[] {3}).getResultCode());
        // Two sources against one target fail on the length check before any pair is made.
        assertEquals(CommandResult.FAILURE, flashCopy(server, FCFlags.ESTABLISH, new int[] {3, 4}, new int[] {5}));
        // Volume 256 is out of range.
        assertEquals(CommandResult.FAILURE, flashCopy(server, FCFlags.ESTABLISH, new int[] {3}, new int[] {256}));
        // Volume 3 stays SIMPLEX, which shows that none of the refused commands left a partial
        // pair behind.
        assertEquals(VolumeStateResult.SIMPLEX, states(server, volume("S1", 1, 3)));
        assertEquals(CommandResult.SUCCESS, flashCopy(server, FCFlags.WITHDRAW, new int[] {1}, new int[] {2}));
        assertEquals(VolumeStateResult.SIMPLEX, states(server, volume("S1", 2, 2)));
        // The withdraw above removed the pair, so a second withdraw fails.
        assertEquals(CommandResult.FAILURE, flashCopy(server, FCFlags.WITHDRAW, new int[] {1}, new int[] {2}));
    }

    /** Sessions opened and closed once, members added and removed */
    @Test
    public void sessionsAndTheirMembers() throws RemoteException {
        DeviceServerMapping server = server("sessions");
        ManageSessionFlags open = new ManageSessionFlags(ManageSessionFlags.OPEN);
        ManageSessionMemberFlags remove = new ManageSessionMemberFlags(ManageSessionMemberFlags.REMOVE);
        // Sessions are keyed by serial, LSS and id, so opening LSS 2 session 7 a second time
        // fails.
        assertEquals(CommandResult.SUCCESS, layer.manageSession(server, open, 2, "S1", 7, -1).getResultCode());
        assertEquals(CommandResult.FAILURE, layer.manageSession(server, open, 2, "S1", 7, -1).getResultCode());
        assertEquals(CommandResult.SUCCESS, layer.manageSessionMember(server,
            new ManageSessionMemberFlags(ManageSessionMemberFlags.ADD), 2, "S1", 7, -1, new int[] {1, 2}).getResultCode());
        // Volume 3 was never added, so removing it fails.
        assertEquals(CommandResult.FAILURE, layer.manageSessionMember(server, remove, 2, "S1", 7, -1, new int[] {3}).getResultCode());
        assertEquals(CommandResult.SUCCESS, layer.manageSessionMember(server, remove, 2, "S1", 7, -1, new int[] {1}).getResultCode());
        // The range 2..2 covers only LSS 2. After volume 1 was removed, volume 2 is the only
        // member left.
        QueryXDCSessionsAndDevicesResult sessions = layer.queryXDCSessionsAndDevices(server, QUERY, 2, "S1", 2, 2);
        assertArrayEquals(new int[] {7}, sessions.getSessionIds());
        assertEquals(2, sessions.getMembers()[0][0].getVolumeId());
        ManageSessionFlags close = new ManageSessionFlags(ManageSessionFlags.CLOSE);
        assertEquals(CommandResult.SUCCESS, layer.manageSession(server, close, 2, "S1", 7, -1).getResultCode());
        assertEquals(CommandResult.FAILURE, layer.manageSession(server, close, 2, "S1", 7, -1).getResultCode());
        // Closing dropped the session together with its members, so member calls on it fail.
        assertEquals(CommandResult.FAILURE, layer.manageSessionMember(server, remove, 2, "S1", 7, -1, new int[] {2}).getResultCode());
    }

    /**
     * Global Mirror on LSS 1 of S1, with source and target LSS 1, session 7, coordination interval
     * 50, drain time 30 and a single control path.
     */
    private static int globalMirror(DeviceServerMapping server, int operation, ESSPathIdentification controlPath) throws RemoteException {
        return layer.manageAsyncPPRC(server, new ManageAsyncPPRCFlags(operation), 1, "S1", 1, 1,
            new AsyncPPRCControlPaths(new ESSPathIdentification[] {controlPath}), 7, 50, 30).getResultCode();
    }

    /** Global Mirror starts on an open session with its control paths, then pauses */
    @Test
    public void globalMirrorStartAndPauseWithStatus() throws RemoteException {
        DeviceServerMapping server = server("globalmirror");
        ESSPathIdentification controlPath = new ESSPathIdentification("S1", 1, "S2", 2);
        // Start needs an open session first.
        assertEquals(CommandResult.FAILURE, globalMirror(server, ManageAsyncPPRCFlags.START, controlPath));
        layer.manageSession(server, new ManageSessionFlags(ManageSessionFlags.OPEN), 1, "S1", 7, -1);
        // With the session open, start still fails until the control path exists.
        assertEquals(CommandResult.FAILURE, globalMirror(server, ManageAsyncPPRCFlags.START, controlPath));
        path(server, PathFlags.ESTABLISH, controlPath);
        // Resume needs a paused Global Mirror, and here it has not been started.
        assertEquals(CommandResult.FAILURE, globalMirror(server, ManageAsyncPPRCFlags.RESUME, controlPath));
        assertEquals(CommandResult.SUCCESS, globalMirror(server, ManageAsyncPPRCFlags.START, controlPath));
        QueryAsyncPPRCStatusResult status = layer.queryAsyncPPRCStatus(server, QUERY, 1, "S1", 1, 1);
        assertEquals(QueryAsyncPPRCStatusResult.RUNNING, status.getState());
        // The status returns the session and the limits given at start.
        assertEquals(7, status.getSessionId());
        assertEquals(50, status.getMaxCoordinationInterval());
        assertEquals(30, status.getMaxDrainTime());
        assertEquals(CommandResult.SUCCESS, globalMirror(server, ManageAsyncPPRCFlags.PAUSE, controlPath));
        // Pause moves only RUNNING to PAUSED, so a second pause fails.
        assertEquals(CommandResult.FAILURE, globalMirror(server, ManageAsyncPPRCFlags.PAUSE, controlPath));
        status = layer.queryAsyncPPRCStatus(server, QUERY, 1, "S1", 1, 1);
        assertEquals(QueryAsyncPPRCStatusResult.PAUSED, status.getState());
        // Pausing keeps the session id given at start.
        assertEquals(7, status.getSessionId());
    }

    /** The sessions of an LSS range, the out-of-sync members and the increments */
    @Test
    public void xdcQueriesOfSessionsOutOfSyncAndIncrements() throws RemoteException {
        DeviceServerMapping server = server("xdc");
        // Session 7 on S1 LSS 1 gets volumes 1, 2 and 3. Volumes 1 and 2 then get PPRC pairs to 11
        // and 12, and the pair of volume 2 is suspended.
        layer.manageSession(server, new ManageSessionFlags(ManageSessionFlags.OPEN), 1, "S1", 7, -1);
        layer.manageSessionMember(server, new ManageSessionMemberFlags(ManageSessionMemberFlags.ADD), 1, "S1", 7, -1,
            new int[] {1, 2, 3});
        path(server, PathFlags.ESTABLISH, new ESSPathIdentification("S1", 1, "S2", 2));
        pprc(server, PPRCFlags.ESTABLISH, new int[] {1, 2});
        pprc(server, PPRCFlags.SUSPEND, new int[] {2});
        QueryXDCSessionsAndDevicesResult sessions = layer.queryXDCSessionsAndDevices(server, QUERY, 1, "S1", 0, 1);
        assertArrayEquals(new int[] {7}, sessions.getSessionIds());
        // All three members are listed, whether or not they have a pair.
        assertEquals(3, sessions.getMembers()[0].length);
        // The range 2..5 leaves out LSS 1.
        assertEquals(0, layer.queryXDCSessionsAndDevices(server, QUERY, 1, "S1", 2, 5).getSessionIds().length);
        // Members that are not an active PPRC primary count as out of sync. Volume 1 is in sync,
        // volume 2 is suspended and volume 3 has no pair, which gives 2.
        assertEquals(2, layer.queryXDCOutOfSyncStatus(server, QUERY, 7, "S1", 1, 1).getOutOfSyncVolumes());
        // Pairs from S1 LSS 1 to LSS 2 come back in the order they were made, volume 1 then volume
        // 2. Only the suspended pair has its increment active.
        QueryXDCIncrementStatusResult increments = layer.queryXDCIncrementStatus(server, QUERY, 1, "S1", 1, 2);
        assertEquals(2, increments.getVolumes()[1].getVolumeId());
        assertTrue(increments.getIncrementActive()[1] && !increments.getIncrementActive()[0]);
    }

    /** A hardware class without the vendor interface answers NOT_SUPPORTED */
    @Test
    public void hardwareWithoutVendorInterfaceIsNotSupported() throws RemoteException {
        // Built in-process, not through RMI, with a class that has the mapping constructor but
        // implements none of the hardware interfaces.
        ESSHardwareLayer bare = new ESSHardwareLayer(BareHardware.class);
        CommandResult result = bare.fcCommand(server("bare"), new FCFlags(FCFlags.ESTABLISH), "S1", 1, new int[] {1}, 1, new int[] {2});
        assertEquals(CommandResult.NOT_SUPPORTED, result.getResultCode());
        // The message names the call that is not supported.
        assertTrue(result.getMessage().contains("fcCommand"));
        assertEquals(CommandResult.NOT_SUPPORTED, bare.queryAllPaths(server("bare"), "S1").getResultCode());
        assertEquals(CommandResult.NOT_SUPPORTED, bare.queryAsyncPPRCStatus(server("bare"), QUERY, 1, "S1", 1, 1).getResultCode());
    }

    /** Lists of different lengths fail, pairs sharing a target are INVALID, null lists pass */
    @Test
    public void queryRelationshipsChecksOneToOne() throws RemoteException {
        DeviceServerMapping[] servers = {server("onetoone")};
        flashCopy(servers[0], FCFlags.ESTABLISH, new int[] {1}, new int[] {2});
        ESSVolumeIdentification target = volume("S1", 2, 2);
        // Lists of different lengths are expected to give FAILURE.
        assertEquals(CommandResult.FAILURE, layer.queryRelationships(servers, new ESSVolumeIdentification[] {volume("S1", 1, 1)},
            new ESSVolumeIdentification[0]).getResultCode());
        RelationshipResult shared = layer.queryRelationships(servers,
            new ESSVolumeIdentification[] {volume("S1", 1, 1), volume("S1", 1, 3)}, new ESSVolumeIdentification[] {target, target});
        assertArrayEquals(new int[] {RelationshipResult.INVALID, RelationshipResult.INVALID}, shared.getInformationCodes());
        // Null lists give every pair on the server, and only the one FlashCopy pair exists.
        assertArrayEquals(new int[] {RelationshipResult.FLASHCOPY}, layer.queryRelationships(servers, null, null).getInformationCodes());
    }

    /** A mapping without address is passed over, and one that gives no instance fails */
    @Test
    public void mappingsWithoutAddressArePassedOver() throws RemoteException {
        // An empty string counts as no address.
        DeviceServerMapping noAddress = new DeviceServerMapping(new String[] {""});
        // The mapping without an address is skipped, and the call goes on to the fallback server.
        VolumeStateResult result = layer.getVolumeState(new DeviceServerMapping[] {noAddress, server("fallback")},
            new ESSVolumeIdentification[] {volume("S1", 1, 1)}, false);
        assertEquals(CommandResult.SUCCESS, result.getResultCode());
        try {
            // With only a mapping that has no address, there is nothing to use, and the call
            // throws a RemoteException that mentions the missing address.
            layer.getVolumeState(new DeviceServerMapping[] {noAddress}, new ESSVolumeIdentification[0], false);
            throw new AssertionError("a mapping with no address must fail");
        } catch (RemoteException expected) {
            assertTrue(expected.getMessage().contains("no address"));
        }
        try {
            // Object has no constructor taking a DeviceServerMapping, so the layer cannot make an
            // instance and throws.
            new ESSHardwareLayer(Object.class).queryAllPaths(server("object"), "S1");
            throw new AssertionError("a class without the mapping constructor must fail");
        } catch (RemoteException expected) {
            assertTrue(expected.getMessage().contains("cannot make"));
        }
    }
}
