package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.SocketTimeoutException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import main.GameCanvas;
import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;

/** The auto-sell add-on: its settings form ("nst"), the sell rules, the price list, the advert. */
public class AutoSellTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        // A bag left over from an earlier test would end this test's wait for its own bag at once.
        GameChar.getInstance().bag = null;
        GameChar.getInstance().chest = null;
        // Rules and reply times from an earlier test would change the price list or hold back a
        // reply to the same name.
        ItemRegistry.items.removeAllElements();
        TradeDialog.lastSentTimes.clear();
        server = new WireServer();
        client = new Client();
        enter();
    }

    @After
    public void tearDown() throws Exception {
        // stops the advert too
        PlayerState.getInstance().clear();
        client.stop();
        server.close();
    }

    /** Logs in, enters map 1 as Ann, gets a template (7, Iron sword) and a bag of 5 of it. */
    private void enter() throws Exception {
        client.login(server, "ann", "x");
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
        d.write(new byte[] {4, 0});
        d.writeUTF("Iron sword");
        d.writeUTF("");
        d.write(new byte[] {25, 0, 7, -1, -1, 0});
        server.send(40, bytes);
        items(42, 5);
        // Tests start only once the 5 swords are held.
        MicroEmu.waitFor(() -> GameChar.getInstance().bag != null);
    }

    /** The bag (42) or the chest (60): one slot with count swords. */
    private void items(int type, int count) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeByte(1);
        d.writeShort(7);
        d.writeInt(count);
        d.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        server.send(type, bytes);
    }

    /** The form, opened as the chat command "nst" does. */
    private ShopScreen open() throws Exception {
        assertTrue(AutoSellSettings.handleCommand("nst"));
        // The form reaches the display only after the MIDlet's pending calls run.
        MicroEmu.flush(client.midlet);
        return (ShopScreen) Display.getDisplay(client.midlet).getCurrent();
    }

    /** Fills the form: mode, text, interval, the sword's rule. */
    private static void fill(ShopScreen form, int mode, String text, String interval, String rule) {
        ((ChoiceGroup) form.get(0)).setSelectedIndex(mode, true);
        ((TextField) form.get(1)).setString(text);
        ((TextField) form.get(2)).setString(interval);
        ((TextField) form.get(4)).setString(rule);
    }

    /** The form's command of this label, as its soft key gives it; the game shows again. */
    private void command(String label) throws Exception {
        DisplayAccess access = MIDletBridge.getMIDletAccess(client.midlet).getDisplayAccess();
        // Every command with this label is fired, matched by the label its soft key shows.
        for (Object ui : access.getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                access.commandAction(c, access.getCurrent());
            }
        }
        MicroEmu.flush(client.midlet);
        // Every command used here closes the form and gives the screen back to the game canvas.
        assertSame(GameCanvas.canvas, Display.getDisplay(client.midlet).getCurrent());
    }

    private void noMessage() throws Exception {
        // A short timeout turns "nothing arrives" into a SocketTimeoutException instead of a long
        // wait.
        server.socket.setSoTimeout(300);
        try {
            server.read();
            fail("nothing should be sent");
        } catch (SocketTimeoutException expected) {
        }
        // The usual timeout for the reads that follow.
        server.socket.setSoTimeout(5000);
    }

    /** A private line sent to name, its tags checked and taken off. */
    private String privateLine(String name) throws Exception {
        DataInputStream m = server.read();
        // A private line starts with byte -22; the advert parts use -21.
        assertEquals(-22, m.readByte());
        assertEquals(name, m.readUTF());
        String line = m.readUTF();
        // Sent lines are wrapped as "[12] text @34": two digits in brackets and a space before,
        // then a space, "@" and two digits after.
        assertTrue(line, line.matches("\\[\\d\\d\\] .* @\\d\\d"));
        // Five characters come off the front and four off the end, so "[12] hi @34" gives "hi".
        return line.substring(5, line.length() - 4);
    }

    /** The price list for name: the two rows of sell.txt, then the line of the one rule. */
    private String report(String name) throws Exception {
        AutoSellSettings.showSellReport(name, true);
        assertEquals("Bảng giá của shop tự động:", privateLine(name));
        // The second row is not checked here.
        privateLine(name);
        return privateLine(name);
    }

    @Test
    public void nstOpensTheFormWhoseSettingsAreSavedAndReadBack() throws Exception {
        // The command is typed and sent as a chat line, not through handleCommand.
        client.press('*');
        client.type("nst");
        client.press(-6);
        MicroEmu.flush(client.midlet);
        fill((ShopScreen) Display.getDisplay(client.midlet).getCurrent(), 1, "a/b", "250", "");
        command(Strings.offLabel);
        // the command went to no one, and Off sends no advert
        noMessage();
        // Record layout: mode as a byte, text as UTF, interval as a long.
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(SaveStore.load("ChatSettings")));
        assertEquals(1, saved.readByte());
        assertEquals("a/b", saved.readUTF());
        assertEquals(250, saved.readLong());
        // as at the next start
        AutoSellSettings._clears();
        AutoSellSettings._cinitclone();
        assertEquals(1, AutoSellSettings.autoSellMode);
        assertEquals("a/b", AutoSellSettings.autoSellText);
        assertEquals(250, AutoSellSettings.autoSellInterval);
        // a record it cannot read is deleted; what was read before the error stays
        SaveStore.save("ChatSettings", new byte[] {1, 0});
        // The mode byte reads, but one byte is too short for the text's length, so the read fails
        // after the mode.
        AutoSellSettings._clears();
        AutoSellSettings._cinitclone();
        assertNull(SaveStore.load("ChatSettings"));
        assertEquals(1, AutoSellSettings.autoSellMode);
        // The interval is never reached, so it keeps 6000 rather than the 250 saved before.
        assertEquals(6000, AutoSellSettings.autoSellInterval);
    }

    @Test
    public void ruleLinesAreParsedAndDescribedBack() throws Exception {
        fill(open(), 0, "", "6000", "sw 5 1 2 3 1 10");
        command(Strings.offLabel);
        assertEquals("sw 5 1 2 3 1 10", ItemRegistry.describeAll());
        // the form shows the rule again; a missing buy part reads as none
        ShopScreen form = open();
        assertEquals("sw 5 1 2 3 1 10", ((TextField) form.get(4)).getString());
        ((TextField) form.get(4)).setString("sw 4 1 2");
        command(Strings.offLabel);
        // Missing numbers come back as 0.
        assertEquals("sw 4 1 2 0 0 0", ItemRegistry.describeAll());
        // a line that asks for nothing is no rule
        fill(open(), 0, "", "6000", "sw 4 0 2");
        command(Strings.offLabel);
        assertEquals("", ItemRegistry.describeAll());
    }

    @Test
    public void privateLineIsAnsweredWithThePriceListOnceWithinTenSeconds() throws Exception {
        fill(open(), 0, "", "100000", "sw 5 1 2 3 1 10");
        // On starts the shop, so private lines are answered with the price list.
        command(Strings.onLabel);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeUTF("Bob");
        d.writeUTF("price?");
        server.send(21, bytes);
        assertEquals("Bảng giá của shop tự động:", privateLine("Bob"));
        assertEquals("Muốn mua hay bán: pm id và số lượng.", privateLine("Bob"));
        assertEquals("id: sw Iron sword bán: 5k/1cái, mua: 3k/1 cái. Hành trang còn 3 cái. Rương còn 0 cái",
                privateLine("Bob"));
        // The same sender again within ten seconds gets no answer.
        server.send(21, bytes);
        noMessage();
    }

    @Test
    public void advertPartsGoOutInTurnAtTheInterval() throws Exception {
        fill(open(), 1, "a/b", "150", "");
        // Taken before On, so three parts must span three full intervals: 3 × 150 = 450 ms.
        long start = System.currentTimeMillis();
        command(Strings.onLabel);
        for (String part : new String[] {"a", "b", "a"}) {
            DataInputStream m = server.read();
            assertEquals(-21, m.readByte());
            assertEquals(part, m.readUTF());
        }
        assertTrue(System.currentTimeMillis() - start >= 450);
    }

    @Test
    public void reportCountsTheChestAsZeroWithoutOneAndStopsBuyingAtTheLimit() throws Exception {
        // The rule is put in directly, without the form.
        ItemRegistry.items.addElement(ItemSpec.parse(ItemRegistry2.getItem((short) 7), "sw 5 1 2 3 1 10"));
        assertTrue(report("A").endsWith("Hành trang còn 3 cái. Rương còn 0 cái"));
        items(60, 4);
        MicroEmu.waitFor(() -> GameChar.getInstance().chest != null);
        // With 4 in the chest the line reports 2, as the bag's 5 report 3.
        assertTrue(report("B").endsWith("Hành trang còn 3 cái. Rương còn 2 cái"));
        // 5 held, buying up to 5: selling only
        ItemRegistry.items.setElementAt(ItemSpec.parse(ItemRegistry2.getItem((short) 7), "sw 5 1 2 3 1 5"), 0);
        // Without buying, the line drops the id and the buy part and uses the short form.
        assertEquals("Iron sword bán: 5k/1cái. Htg còn 3 cái, rương còn: 2 cái", report("C"));
        // buying only, up to 8: 3 more
        ItemRegistry.items.setElementAt(ItemSpec.parse(ItemRegistry2.getItem((short) 7), "sw 5 1 5 3 1 8"), 0);
        assertEquals("id: sw Iron sword mua: 3k/1 cái. Còn mua: 3", report("D"));
    }
}
