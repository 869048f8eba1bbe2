package testutil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.microemu.*;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.*;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.*;
import org.microemu.util.MemoryRecordStoreManager;

/** Headless MicroEmulator 2.0.4 inside a JUnit JVM: what org.microemu.app.Headless does, minus the launcher. */
public final class MicroEmu {
    /** What the emulator itself last painted (status bars + current Displayable), 176x220; see getDisplayImage(). */
    public static final NoUiDisplayComponent SCREEN = new NoUiDisplayComponent();
    private static Common common;

    /** Idempotent. Default device (canvas 176x176, 176x220 full screen), no window, in-memory RMS, GCF (socket://). */
    public static synchronized void init() {
        // Built once per JVM; later calls, from any test, reuse it.
        if (common != null) return;
        System.setProperty("java.awt.headless", "true"); // must happen before anything touches AWT
        EmulatorContext ctx = new EmulatorContext() {
            private final InputMethod im = new J2SEInputMethod();
            private final DeviceDisplay dd = new J2SEDeviceDisplay(this);
            private final FontManager fm = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return SCREEN; }
            public InputMethod getDeviceInputMethod() { return im; }
            public DeviceDisplay getDeviceDisplay() { return dd; }
            public FontManager getDeviceFontManager() { return fm; }
            public boolean platformRequest(String url) { return false; }
            public InputStream getResourceAsStream(String name) {
                MIDlet m = MIDletBridge.getCurrentMIDlet();
                // Resources come from the running MIDlet's class, or from this class when none is
                // current.
                return (m != null ? m.getClass() : MicroEmu.class).getResourceAsStream(name);
            }
        };
        Common c = new Common(ctx); // registers the Connector impl and MIDletBridge.setMicroEmulator(c)
        c.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        common = c;
    }

    /** Empty record stores from here on (call in @Before). */
    public static void resetRms() { init(); common.setRecordStoreManager(new MemoryRecordStoreManager()); }

    /** Constructs the MIDlet in a fresh context and runs startApp() the way the emulator does. */
    public static <T extends MIDlet> T start(Class<T> midletClass) throws Exception {
        init();
        // Set before newInstance(), so the constructed MIDlet is tied to the context on this
        // thread.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        try {
            // Needs a public no-argument constructor.
            T m = midletClass.newInstance();
            MIDletBridge.getMIDletAccess(m).startApp(); // also makes m MIDletBridge's current MIDlet
            return m;
        } finally {
            MIDletBridge.setThreadMIDletContext(null); // else the next MIDlet built on this thread shares it
        }
    }

    /** destroyApp(true) (unless it already called notifyDestroyed) and stop its event thread and timer. */
    public static void stop(MIDlet m) throws Exception {
        // A MIDlet that already ended itself has no context left, so destroyApp is skipped.
        if (MIDletBridge.getMIDletContext(m) != null) MIDletBridge.getMIDletAccess(m).destroyApp(true);
        MIDletBridge.setThreadMIDletContext(null);
        // Cleared so the next start() does not see this MIDlet as current.
        MIDletBridge.setCurrentMIDlet(null);
    }

    /** Waits until everything queued on m's event thread so far (setCurrent, keys, repaints) has run. */
    public static void flush(MIDlet m) throws InterruptedException {
        for (int i = 0; i < 2; i++) { // showNotify queues a repaint behind the first marker
            CountDownLatch done = new CountDownLatch(1);
            // Markers run on the event thread in queue order, so each countdown means everything
            // queued before it has run.
            Display.getDisplay(m).callSerially(done::countDown);
            // Fails after 5 s instead of hanging the test run.
            if (!done.await(5, TimeUnit.SECONDS)) throw new IllegalStateException("event thread stuck");
        }
    }

    /** Waits up to 10 s for the condition, polled as the game loop runs. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 1000 polls of 10 ms: about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        // Checked once more, so a condition met during the last sleep still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Key press + release through the Display's event queue, as the emulator's keypad delivers them. */
    public static void key(MIDlet m, int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyReleased(keyCode);
        // Returns once the key handlers have run; game frames may not have run yet.
        flush(m);
    }
}
