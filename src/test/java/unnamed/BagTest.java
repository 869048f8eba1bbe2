package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;

/** The bag in the world: item data from the server, the list ('0'), the details, use, use N times. */
public class BagTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        // the bag of an earlier test in this JVM
        GameChar.getInstance().bag = null;
        server = new WireServer();
        client = new Client();
        enter();
    }

    @After
    public void tearDown() throws Exception {
        client.stop();
        server.close();
    }

    /** Logs in, enters map 1, and gets one template (a sword), two options and the bag. */
    private void enter() throws Exception {
        client.login(server, "ann", "x");
        // a new bag must reach the client within RenderLoop's 20 ms pause
        server.socket.setTcpNoDelay(true);
        GameCanvas.closeDialog();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeShort(1);
        d.writeByte(0);
        WireServer.character(d, 5, "Ann", 60, 140);
        d.write(new byte[] {0, 1, 0, 0, 0});
        server.send(10, bytes);
        MicroEmu.waitFor(() -> GameCanvas.current instanceof WorldScreen);

        bytes = new ByteArrayOutputStream();
        d = WireServer.body(bytes);
        d.writeShort(1);
        d.writeShort(7);
        // Item level 4 and a kind byte; the level is what getLevelCap reads.
        d.writeByte(4);
        d.writeByte(0);
        d.writeUTF("Iron sword");
        d.writeUTF("A weapon");
        d.writeByte(25);
        d.writeShort(7);
        d.writeShort(-1);
        d.writeBoolean(false);
        server.send(40, bytes);
        bytes = new ByteArrayOutputStream();
        d = WireServer.body(bytes);
        // Two option templates; '#' takes the value, so option 0 with 120 reads "Attack +120".
        d.writeByte(2);
        d.writeUTF("Attack +#");
        d.writeUTF("Critical +#%");
        server.send(41, bytes);
        bag(5);
        MicroEmu.waitFor(() -> GameChar.getInstance().bag != null);
    }

    /** The bag: slot 0 empty, slot 1 the sword (count, level 2, Attack 120, Critical 5). */
    private void bag(int count) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeByte(2);
        // -1 marks an empty slot, and nothing else is written for it.
        d.writeShort(-1);
        // A count of 0 sends slot 1 empty too, which is what ends use N times.
        d.writeShort(count > 0 ? 7 : -1);
        if (count > 0) {
            d.writeInt(count);
            d.writeByte(2);
            // Three days in milliseconds, shown as the time label, "3" and the days label.
            d.writeLong(3 * 86400000L);
            // Two options: id 0 with 120 and id 1 with 5.
            d.writeByte(2);
            d.writeByte(0);
            d.writeShort(120);
            d.writeByte(1);
            d.writeShort(5);
        }
        server.send(42, bytes);
    }

    /** '0' opens the bag, right selects its first item, fire shows the details. */
    private List<String> details() throws Exception {
        client.press('0');
        // The menu is open as soon as the press returns.
        assertTrue(GameCanvas.menu.open);
        client.press(-4);
        client.press(-5);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog instanceof TextPanel);
        // The panel's lines are private, so they are read by reflection.
        Field lines = TextPanel.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return Arrays.asList((String[]) lines.get(GameCanvas.activeDialog));
    }

    /** A use message: [11][byte slot]. */
    private void readUse() throws Exception {
        DataInputStream m = server.read();
        assertEquals(11, m.readByte());
        // The slot goes as one byte; the sword is in slot 1.
        assertEquals(1, m.readByte());
    }

    private void noMessage(String what) throws Exception {
        server.socket.setSoTimeout(300);
        try {
            server.read();
            fail(what);
        } catch (SocketTimeoutException expected) {
        }
        server.socket.setSoTimeout(5000);
    }

    @Test
    public void receivedBagShowsTheItemWithItsOptionLines() throws Exception {
        List<String> lines = details();
        assertEquals("Iron sword", lines.get(0));
        assertTrue(lines.contains("Attack +120"));
        assertTrue(lines.contains("Critical +5%"));
        assertTrue(lines.contains(Strings.timeLabel + " 3 " + Strings.daysLabel));
    }

    @Test
    public void useSendsTheItemsSlot() throws Exception {
        details();
        // Fire on the details uses the item and closes the panel.
        client.press(-5);
        assertNull(GameCanvas.activeDialog);
        readUse();
    }

    @Test
    public void useNTimesSendsNAndStopsWhenTheItemRunsOut() throws Exception {
        details();
        // the key alone: pressing waits two frames, time for the whole loop
        MicroEmu.key(client.midlet, -6);
        // Three uses come, each answered by a bag one smaller: 4, 3, then 2.
        for (int count = 4; count > 1; count--) {
            readUse();
            bag(count);
        }
        noMessage("a fourth use");
        // two left: the second use empties the slot and the third is not sent
        details();
        MicroEmu.key(client.midlet, -6);
        readUse();
        bag(1);
        readUse();
        bag(0);
        noMessage("a use of an empty slot");
    }
}
