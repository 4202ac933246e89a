/*
 * Exercises remote calls between two RemoteConnection ends joined by a loopback socket. Each test
 * puts a device-side service behind a skeleton, gets the matching stub on the tool side and calls
 * through it. Tool-side observers passed as arguments are called back from the device and write
 * into the shared events list, so the assertions can check which callbacks ran, in what order and
 * with what content. The nested classes Apps, Records, Utilities and Echo are the device-side
 * implementations, and their fixed answers (suite 7, records 1 to n, the "echo" utility) are what
 * the assertions expect.
 */
package com.sun.jme.remoting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.jme.services.appmanager.AppManagerService;
import com.sun.jme.services.appmanager.AppManagerServiceException;
import com.sun.jme.services.appmanager.AppStateObserver;
import com.sun.jme.services.appmanager.skeletons.AppManagerServiceSkeleton;
import com.sun.jme.services.appmanager.stubs.AppManagerServiceStub;
import com.sun.jme.services.productdesc.ProductDescription;
import com.sun.jme.services.productdesc.ProductDescriptor;
import com.sun.jme.services.productdesc.ProductInstanceId;
import com.sun.jme.services.productdesc.skeletons.ProductDescriptionSkeleton;
import com.sun.jme.services.productdesc.stubs.ProductDescriptionStub;
import com.sun.jme.services.profiler.ProfilerObserver;
import com.sun.jme.services.profiler.ProfilerRecord;
import com.sun.jme.services.profiler.ProfilerRecordBuffer;
import com.sun.jme.services.profiler.ProfilerRecordSource;
import com.sun.jme.services.profiler.ProfilerRecordStream;
import com.sun.jme.services.profiler.ProfilerService;
import com.sun.jme.services.profiler.skeletons.ProfilerServiceSkeleton;
import com.sun.jme.services.profiler.stubs.ProfilerServiceStub;
import com.sun.jme.services.sysmanager.SystemManagerService;
import com.sun.jme.services.sysmanager.skeletons.SystemManagerServiceSkeleton;
import com.sun.jme.services.sysmanager.stubs.SystemManagerServiceStub;
import com.sun.jme.services.utilmanager.UtilityDescription;
import com.sun.jme.services.utilmanager.UtilityException;
import com.sun.jme.services.utilmanager.UtilityInstance;
import com.sun.jme.services.utilmanager.UtilityManagerService;
import com.sun.jme.services.utilmanager.UtilityNotFoundException;
import com.sun.jme.services.utilmanager.UtilityState;
import com.sun.jme.services.utilmanager.UtilityStateObserver;
import com.sun.jme.services.utilmanager.skeletons.UtilityManagerServiceSkeleton;
import com.sun.jme.services.utilmanager.stubs.UtilityManagerServiceStub;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A device side and a tool side joined over a loopback socket; the tool side
 * calls the device's services through their stubs.
 */
public class RemotingTest {
    /**
     * Each end reads and writes its own socket's streams; device holds the skeletons, tool the
     * stubs.
     */
    private RemoteConnection device;
    private RemoteConnection tool;
    /**
     * Log shared by the test body and the observers; JUnit makes a new test instance per test, so
     * it starts empty each time.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void connect() throws Exception {
        // Port 0 lets the system pick a free port, so the test needs no fixed port.
        ServerSocket server = new ServerSocket(0);
        // The client connects before accept is called; the pending connection waits in the
        // listening socket's backlog until accept returns it.
        Socket toolSocket = new Socket("localhost", server.getLocalPort());
        Socket deviceSocket = server.accept();
        // Only one connection is needed, and closing the listening socket leaves the accepted
        // socket open.
        server.close();
        device = new RemoteConnection(deviceSocket.getInputStream(), deviceSocket.getOutputStream());
        tool = new RemoteConnection(toolSocket.getInputStream(), toolSocket.getOutputStream());
        device.start();
        tool.start();
    }

    @After
    public void close() {
        tool.close();
        device.close();
    }

    /** Exports a device service and returns the tool side's stub of it. */
    private Object export(Object service, Class skeletonClass, Class stubClass) throws CommException {
        // The object id from the device's registration is all the tool side needs to build a stub
        // aimed at this service.
        int id = device.getSkeletonRegistry().getOrRegisterObjectSkeleton(service, skeletonClass).getObjectId();
        return tool.getStubRegistry().getOrRegisterObjectStub(id, stubClass);
    }

    @Test
    public void appManagerCallsReturnValuesExceptionsAndCallsObserversBack() throws Exception {
        AppManagerService apps = (AppManagerService) export(new Apps(), AppManagerServiceSkeleton.class, AppManagerServiceStub.class);
        AppStateObserver observer = new AppStateObserver() {
            public void handleAppEvent(int midletSuiteId, int state) {
                events.add("suite " + midletSuiteId + " state " + state);
            }
        };
        // The observer lives on the tool side, and Apps.setState calls it from the device, so its
        // entry is already in events when runMIDletSuite returns.
        apps.addAppStateObserver(observer);

        // installMIDletSuite keeps the URL and always answers 7; getInstalledAppList then returns
        // that URL as a one-element array.
        assertEquals(7, apps.installMIDletSuite("http://host/game.jad", false));
        assertArrayEquals(new String[] {"http://host/game.jad"}, apps.getInstalledAppList());
        assertArrayEquals(new int[] {7}, apps.getStorageIds());
        apps.runMIDletSuite(7, "Game", 0);
        assertEquals(1, apps.getAppState(7));
        assertEquals("[suite 7 state 1]", events.toString());
        // Suite 8 makes setState throw before it changes state or notifies anyone, so the declared
        // exception must reach the tool side with its message and no event is added.
        try {
            apps.runMIDletSuite(8, "Game", 0);
            fail();
        } catch (AppManagerServiceException e) {
            assertEquals("No suite 8", e.getMessage());
        }
        // If removal did not find the device's entry for this observer, stopMIDletSuite would
        // notify it and events would grow to 2.
        apps.removeAppStateObserver(observer);
        apps.stopMIDletSuite(7, "Game");
        assertEquals(1, events.size());
    }

    @Test
    public void productDescriptionComesBackByValue() throws Exception {
        // The assertions read name, version and id from the objects the stub returns, so those
        // must carry the values the device built.
        ProductDescription product = (ProductDescription) export(new ProductDescription() {
            public ProductDescriptor getDescriptor() {
                return new ProductDescriptor("Device", "2.5");
            }

            public ProductInstanceId getInstanceId() {
                return new ProductInstanceId(42);
            }
        }, ProductDescriptionSkeleton.class, ProductDescriptionStub.class);

        ProductDescriptor descriptor = product.getDescriptor();
        assertEquals("Device", descriptor.getName());
        assertEquals("2.5", descriptor.getVersion());
        assertEquals(42, product.getInstanceId().getId());
    }

    // A callback made while a call is under way
    @Test(timeout = 10000)
    public void profilerObserverReadsTheRecordStreamWhileTheDeviceWaits() throws Exception {
        // Device-side list: the profiler service stores whatever the tool passes, so the test can
        // later call the tool's observer from the device.
        final List<ProfilerObserver> observers = new ArrayList<ProfilerObserver>();
        ProfilerService profiler = (ProfilerService) export(new ProfilerService() {
            public void addProfilerObserver(ProfilerObserver observer) {
                observers.add(observer);
            }

            public void removeProfilerObserver(ProfilerObserver observer) {
                observers.remove(observer);
            }
        }, ProfilerServiceSkeleton.class, ProfilerServiceStub.class);
        final List<Integer> read = new ArrayList<Integer>();
        // This observer runs on the tool side but reads the device's Records through the stream
        // argument, so each stream call is a nested call to the device while processProfileData is
        // still under way.
        profiler.addProfilerObserver(new ProfilerObserver() {
            public void processProfileData(int threads, String versionId, ProfilerRecordStream stream) throws CommException {
                events.add(threads + " " + versionId);
                // Record 1 is taken singly; records 2 to 5 must come through the buffer.
                read.add(stream.getNextRecord().getId());
                // Records.getNextRecords does not fill the buffer itself; it only makes Records
                // the buffer's source.
                ProfilerRecordBuffer buffer = new ProfilerRecordBuffer(2);
                while (!stream.isEndOfStream()) {
                    buffer.clear();
                    stream.getNextRecords(buffer);
                    for (int i = 0; i < buffer.getRecordCount(); i++) {
                        read.add(buffer.getRecord(i).getId());
                    }
                }
                // Past the end, getNextRecord returns null, giving the entry "end null".
                events.add("end " + stream.getNextRecord());
                // Sets closed on the device's Records, which the test checks at the end.
                stream.close();
            }
        });

        Records records = new Records(5);
        // The test thread plays the device and calls the tool's observer through the stub that
        // addProfilerObserver stored; the timeout fails the test instead of hanging if the nested
        // stream calls cannot be served while this call waits.
        observers.get(0).processProfileData(1, "v1", records);
        assertEquals("[1 v1, end null]", events.toString());
        assertEquals("[1, 2, 3, 4, 5]", read.toString());
        assertTrue(records.closed);
    }

    @Test
    public void systemManagerExitReachesTheDevice() throws Exception {
        SystemManagerService system = (SystemManagerService) export(new SystemManagerService() {
            public void exit(int returnCode) {
                events.add("exit " + returnCode);
            }
        }, SystemManagerServiceSkeleton.class, SystemManagerServiceStub.class);
        // The assertion right after the call relies on exit having run on the device before the
        // stub returns.
        system.exit(3);
        assertEquals("[exit 3]", events.toString());
    }

    @Test
    public void utilityManagerStartsInstancesAndCallsStateObserversBack() throws Exception {
        UtilityManagerService utilities = (UtilityManagerService) export(new Utilities(), UtilityManagerServiceSkeleton.class, UtilityManagerServiceStub.class);
        UtilityStateObserver observer = new UtilityStateObserver() {
            public void notifyStateChanged(int oldState, int newState) {
                events.add(oldState + "->" + newState);
            }
        };
        // Registered on the manager, this observer is called from the Echo constructor each time
        // startUtility runs.
        utilities.addUtilityStateObserver(observer);

        // The null element in the argument array must survive the round trip, as the next
        // assertion checks.
        UtilityInstance instance = utilities.startUtility("echo", new String[] {"a", null});
        assertEquals("echo", instance.getUtilityName());
        assertArrayEquals(new String[] {"a", null}, instance.getArguments());
        assertEquals("a", instance.getReturnValue());
        // The tool side must hand back the same stub object whenever the device returns the same
        // instance, whether looked up by id or taken from the array.
        assertSame(instance, utilities.getUtilityInstance(instance.getInstanceId()));
        assertSame(instance, utilities.getUtilityInstances()[0]);
        assertEquals("Repeats its arguments", utilities.getUtilityDescription("echo").getUtilityHelp());
        UtilityDescription[] descriptions = utilities.getUtilityDescriptions();
        assertEquals("echo", descriptions[0].getUtilityName());
        assertNull(descriptions[1]);

        // The same observer is now also on the instance itself, so cancel notifies it.
        instance.addStateObserver(observer);
        instance.cancel();
        assertEquals(UtilityState.CANCELLED, instance.getState());
        // Trace: the Echo constructor reported RUNNING to FINISHED, giving 0->1; Echo never stores
        // FINISHED, so cancel reports its old state RUNNING to CANCELLED, giving 0->2.
        assertEquals("[0->1, 0->2]", events.toString());
        try {
            utilities.startUtility("nope", null);
            fail();
        } catch (UtilityNotFoundException e) {
            assertEquals("nope", e.getMessage());
        }
        // Echo counts references from 1, so addRef gives 2 and release brings it back to 1; the
        // instance keeps working and keeps its state.
        assertEquals(2, instance.addRef());
        assertEquals(1, instance.release());
        assertEquals(UtilityState.CANCELLED, instance.getState());
    }

    @Test
    public void otherExceptionsComeBackAsRuntimeException() throws Exception {
        UtilityManagerService utilities = (UtilityManagerService) export(new Utilities(), UtilityManagerServiceSkeleton.class, UtilityManagerServiceStub.class);
        try {
            // Utilities throws IllegalArgumentException for an id past its list; the tool side
            // receives a plain RuntimeException with the same message, not the subclass, as the
            // class check shows.
            utilities.getUtilityInstance(99);
            fail();
        } catch (RuntimeException e) {
            assertEquals(RuntimeException.class, e.getClass());
            assertEquals("No instance 99", e.getMessage());
        }
    }

    @Test
    public void nullReferencesTravelBothWays() throws Exception {
        Utilities delegate = new Utilities();
        UtilityManagerService utilities = (UtilityManagerService) export(delegate, UtilityManagerServiceSkeleton.class, UtilityManagerServiceStub.class);
        // A null observer is stored as null on the device, which is why the Echo constructor skips
        // null entries.
        utilities.addUtilityStateObserver(null);
        assertEquals(1, delegate.observers.size());
        assertNull(delegate.observers.get(0));
        assertNull(utilities.getUtilityDescription(null));
        // "none" is accepted like "echo"; with null arguments getArguments must come back as null.
        assertNull(utilities.startUtility("none", null).getArguments());
    }

    @Test
    public void callsOnAClosedConnectionThrowCommException() throws Exception {
        // The service closes the device's connection from inside the call, so the tool's pending
        // call never gets a reply.
        final SystemManagerService system = (SystemManagerService) export(new SystemManagerService() {
            public void exit(int returnCode) {
                device.close();
            }
        }, SystemManagerServiceSkeleton.class, SystemManagerServiceStub.class);
        try {
            // The call already under way must fail with CommException when the connection closes
            // beneath it.
            system.exit(0);
            fail("a waiting call");
        } catch (CommException e) {
        }
        try {
            // A call started after the close must fail the same way.
            system.exit(0);
            fail("a new call");
        } catch (CommException e) {
        }
    }

    @Test(timeout = 10000)
    public void aReleasedInstanceIsDroppedAndLaterCallsFail() throws Exception {
        UtilityManagerService utilities = (UtilityManagerService) export(new Utilities(), UtilityManagerServiceSkeleton.class, UtilityManagerServiceStub.class);
        // First instance, so its id is 1 and its reference count starts at 1.
        UtilityInstance instance = utilities.startUtility("echo", new String[] {"a"});
        instance.addRef();
        instance.release();
        assertEquals("echo", instance.getUtilityName());
        // This release takes the count from 1 to 0; from then on the test expects calls on this
        // stub to fail with a message starting "No object".
        instance.release();
        try {
            instance.getUtilityName();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("No object"));
        }
        // Looking up id 1 again must yield a new stub, not the released one, and that stub still
        // answers calls.
        UtilityInstance again = utilities.getUtilityInstance(1);
        assertTrue(again != instance);
        assertEquals("echo", again.getUtilityName());
    }

    /** The device's application manager: one suite may be installed. */
    private static final class Apps implements AppManagerService {
        /**
         * Tool observers in the order they were added; each one receives every later state change.
         */
        private final List<AppStateObserver> observers = new ArrayList<AppStateObserver>();
        private String suite;
        private int state;

        public void addAppStateObserver(AppStateObserver observer) {
            observers.add(observer);
        }

        public void removeAppStateObserver(AppStateObserver observer) {
            observers.remove(observer);
        }

        /**
         * Every install succeeds with id 7, the only id setState accepts.
         */
        public int installMIDletSuite(String suiteUrl, boolean displayMode) {
            suite = suiteUrl;
            return 7;
        }

        /**
         * The String-id overloads and the other operations the tests do not use do nothing or
         * return fixed values.
         */
        public int executeMIDletSuite(String midletSuiteId, boolean displayMode, String args, int display) {
            return 0;
        }

        public void runMIDletSuite(int midletSuiteId, String midletClassName, int display) throws CommException, AppManagerServiceException {
            setState(midletSuiteId, 1);
        }

        public void runMIDletSuite(String midletSuiteId, String midletClassName, int display) {
        }

        public void stopMIDletSuite(int midletSuiteId, String midletClassName) throws CommException, AppManagerServiceException {
            setState(midletSuiteId, 0);
        }

        public void stopMIDletSuite(String midletSuiteId, String midletClassName) {
        }

        public void removeMIDletSuite(int midletSuiteId) {
        }

        public void removeMIDletSuite(String midletSuiteId) {
        }

        public int getAppState(int midletSuiteId) {
            return state;
        }

        public String[] getInstalledAppList() {
            return new String[] {suite};
        }

        public int[] getStorageIds() {
            return new int[] {7};
        }

        public String[] getStorageNames() {
            return null;
        }

        public void launchAutotester(String automatedTestHost, String args) {
        }

        /**
         * The id is checked before any change, so a refused call leaves state and observers
         * untouched; CommException is declared because each observer call goes over the
         * connection.
         */
        private void setState(int midletSuiteId, int newState) throws CommException, AppManagerServiceException {
            if (midletSuiteId != 7) {
                throw new AppManagerServiceException("No suite " + midletSuiteId);
            }
            state = newState;
            for (AppStateObserver observer : observers) {
                observer.handleAppEvent(midletSuiteId, newState);
            }
        }
    }

    /** The device's profiler records 1 to n. */
    private static final class Records implements ProfilerRecordStream, ProfilerRecordSource {
        /**
         * Ids run from 1 to count; next is the id the next record will get.
         */
        private final int count;
        private int next = 1;
        boolean closed;

        Records(int count) {
            this.count = count;
        }

        /**
         * Returns null, rather than throwing, once every id has been handed out.
         */
        public ProfilerRecord getNextRecord() {
            if (next > count) {
                return null;
            }
            ProfilerRecord record = new ProfilerRecord();
            record.setId(next++);
            return record;
        }

        public void getNextRecords(ProfilerRecordBuffer result) {
            result.assignSource(this);
        }

        /**
         * True once id count has been handed out, e.g. next is 6 with count 5.
         */
        public boolean isEndOfStream() {
            return next > count;
        }

        public void close() {
            closed = true;
        }
    }

    /** The device's utility manager: it knows the utility "echo". */
    private static final class Utilities implements UtilityManagerService {
        /**
         * Package-visible so the null-reference test can inspect what was stored; each new Echo
         * notifies these observers.
         */
        final List<UtilityStateObserver> observers = new ArrayList<UtilityStateObserver>();
        /**
         * Position i holds the instance with id i + 1.
         */
        private final List<UtilityInstance> instances = new ArrayList<UtilityInstance>();

        public UtilityInstance startUtility(String utilityName, final String[] arguments) throws CommException, UtilityException {
            if (!"echo".equals(utilityName) && !"none".equals(utilityName)) {
                throw new UtilityNotFoundException(utilityName);
            }
            // Ids start at 1: the first instance gets 0 + 1.
            UtilityInstance instance = new Echo(instances.size() + 1, arguments, observers);
            instances.add(instance);
            return instance;
        }

        public UtilityInstance getUtilityInstance(int instanceId) {
            if (instanceId > instances.size()) {
                throw new IllegalArgumentException("No instance " + instanceId);
            }
            return instances.get(instanceId - 1);
        }

        public UtilityInstance[] getUtilityInstances() {
            return instances.toArray(new UtilityInstance[0]);
        }

        public UtilityDescription getUtilityDescription(String name) {
            return "echo".equals(name) ? new UtilityDescription("echo", "Repeats its arguments") : null;
        }

        public UtilityDescription[] getUtilityDescriptions() {
            // The null second element is what the utility test checks for.
            return new UtilityDescription[] {getUtilityDescription("echo"), null};
        }

        public void addUtilityStateObserver(UtilityStateObserver observer) {
            observers.add(observer);
        }

        public void removeUtilityStateObserver(UtilityStateObserver observer) {
            observers.remove(observer);
        }
    }

    /** An instance of "echo": it finishes at once, returning its first argument. */
    private static final class Echo implements UtilityInstance {
        private final int id;
        private final String[] arguments;
        private final List<UtilityStateObserver> observers;
        /**
         * Never set to FINISHED; only cancel changes it.
         */
        private int state = UtilityState.RUNNING;
        /**
         * Starts at 1 for the reference that startUtility hands back.
         */
        private int refs = 1;

        Echo(int id, String[] arguments, List<UtilityStateObserver> managerObservers) throws CommException {
            this.id = id;
            this.arguments = arguments;
            // The instance starts with its own empty observer list; the manager's observers are
            // only notified once, below.
            this.observers = new ArrayList<UtilityStateObserver>();
            for (UtilityStateObserver observer : managerObservers) {
                // The manager's list may hold null, as the null-reference test adds one.
                if (observer != null) {
                    observer.notifyStateChanged(UtilityState.RUNNING, UtilityState.FINISHED);
                }
            }
        }

        public String getUtilityName() {
            return "echo";
        }

        public int getInstanceId() {
            return id;
        }

        public int getState() {
            return state;
        }

        /**
         * Observers are told the old state before it is replaced, so the first cancel reports
         * RUNNING to CANCELLED.
         */
        public void cancel() throws CommException {
            for (UtilityStateObserver observer : observers) {
                observer.notifyStateChanged(state, UtilityState.CANCELLED);
            }
            state = UtilityState.CANCELLED;
        }

        public String[] getArguments() {
            return arguments;
        }

        public String getReturnValue() {
            // Throws if arguments is null or empty; the tests call it only with a non-empty array.
            return arguments[0];
        }

        public void addStateObserver(UtilityStateObserver observer) {
            observers.add(observer);
        }

        public void removeStateObserver(UtilityStateObserver observer) {
            observers.remove(observer);
        }

        public int addRef() {
            return ++refs;
        }

        public int release() {
            return --refs;
        }
    }
}
