/*
 * Exercises three chat-triggered tools against WireServer. "td" toggles a task that attacks
 * characters on the stored name list and, with auto-quest on, sends a trip request after a map
 * change. "pk" edits that list through lcdui screens, picked here by command label. Message 50
 * writes clan log lines into the system tab. AutoAttack's code table is also checked directly. The
 * tests share static state across the JVM, which tearDown clears before stopping the client and
 * the server.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;

/** The add-on tools: auto-fight ("td"), the name list ("pk"), the clan log (message 50). */
public class AddOnToolsTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        server = new WireServer();
        client = new Client();
    }

    @After
    public void tearDown() throws Exception {
        // These are static and outlive the test; left set, they would carry the task or auto-quest
        // into the next test.
        WorldScreen.task = null;
        Clock.autoQuest = false;
        PlayerState.getInstance().clear();
        client.stop();
        server.close();
    }

    /** Logs in and enters the map as id 5 at (60, 140) with Cy (id 8) at 70 and Bob (id 7) at 80. */
    private void enter(int map) throws Exception {
        // Only the first map needs a login; a later call reuses the session and sends just another
        // enter-map message.
        if (map == 1) {
            client.login(server, "ann", "x");
            GameCanvas.closeDialog();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        // The enter-map body is: map id, a count of 1 with the player's own character, a short, a
        // count of 2 with the others, and a final short.
        d.writeShort(map);
        d.writeByte(1);
        WireServer.character(d, 5, "Ann", 60, 140);
        d.writeShort(0);
        d.writeByte(2);
        WireServer.character(d, 8, "Cy", 70, 140);
        WireServer.character(d, 7, "Bob", 80, 140);
        d.writeShort(0);
        server.send(10, bytes);
        // The world screen is already current on a second enter, so the wait also checks the map
        // id.
        MicroEmu.waitFor(() -> GameCanvas.current instanceof WorldScreen && Config.currentMap == map);
    }

    private long lastLine;

    /** A line typed in the chat ('*' unless the input is open, the text, the send key a second after the last). */
    private void chat(String text) throws Exception {
        if (!ChatPanel.getInstance().visible) {
            client.press('*');
        }
        client.type(text);
        // Sleeps until 1100 ms after the previous line: if that was sent 300 ms ago, it waits 800.
        // The first call, with lastLine 0, does not wait.
        Thread.sleep(Math.max(0, lastLine + 1100 - System.currentTimeMillis()));
        client.press(-6);
        lastLine = System.currentTimeMillis();
    }

    /** Chooses the command of this label on the lcdui screen shown, as its soft key menu does. */
    private Displayable command(String label) throws Exception {
        Displayable shown = Display.getDisplay(client.midlet).getCurrent();
        // These two methods are not MIDP API, so they are reached by reflection on Displayable.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(shown)) {
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(shown)).commandAction((Command) c, shown);
            }
        }
        // Flushes so that any setCurrent the listener queued has run before the screen is read
        // back; a label with no match leaves the screen unchanged.
        MicroEmu.flush(client.midlet);
        return Display.getDisplay(client.midlet).getCurrent();
    }

    private void add(String name) throws Exception {
        Form form = (Form) command("Thêm");
        ((TextField) form.get(0)).setString(name);
        command("OK");
    }

    @Test
    public void autoFightAttacksAListedCharacterAndHeadsBackAfterAMapChange() throws Exception {
        // Seeds the stored name list with Bob before the map is entered.
        RecordStore store = RecordStore.openRecordStore("dogList", true);
        store.addRecord("Bob-".getBytes("UTF-8"), 0, 4);
        store.closeRecordStore();
        enter(1);
        chat("td");
        // Cy is nearer but not on the name list
        DataInputStream attack = server.read();
        // Request 61 names a character by int id. 7 is Bob at 80, farther from Ann at 60 than Cy
        // at 70.
        assertEquals(61, attack.readByte());
        assertEquals(7, attack.readInt());
        // The running task sends a second attack.
        assertEquals(61, server.read().readByte());

        Clock.autoQuest = true;
        enter(2);
        DataInputStream trip = server.read();
        // Skips other messages until one of type -30 arrives.
        while (trip.readByte() != -30) {
            trip = server.read();
        }
        assertEquals(-108, trip.readByte());
        // The trip names map 1, where the task started.
        assertEquals(1, trip.readShort());
        assertEquals(1, trip.readByte());

        // A second "td" turns the task off.
        chat("td");
        assertNull(WorldScreen.task);
    }

    /** Attack codes by the flags, back from a trip (returning) all; a spent round waits for runQuest. */
    @Test
    public void attackCodesFollowTheFlags() throws Exception {
        AutoAttack task = new AutoAttack();
        task.reset();
        // Each row is autoBuff, autoSpell, returning, then the expected code. Without returning,
        // the code is 1, plus 2 for buff, plus 4 for spell, so both flags give 7; returning gives
        // -1 whatever the flags.
        int[][] cases = {{0, 0, 0, 1}, {1, 0, 0, 3}, {0, 1, 0, 5}, {1, 1, 0, 7}, {0, 0, 1, -1}};
        for (int[] c : cases) {
            Clock.autoBuff = c[0] == 1;
            Clock.autoSpell = c[1] == 1;
            task.returning = c[2] == 1;
            task.update();
            assertEquals(c[3], task.code);
        }
        // returning is still true from the last row here.
        Clock.getInstance().roundFramesLeft = 0;
        task.update();
        assertEquals(-1, task.code);
        assertEquals(0, Clock.getInstance().roundFramesLeft);
        Clock.autoQuest = true;
        task.update();
        // With autoQuest on, the same update refills the round counter.
        assertTrue(Clock.getInstance().roundFramesLeft > 0);
    }

    @Test
    public void nameListIsSavedReadBackAndAnEmptiedListStaysEmpty() throws Exception {
        enter(1);
        chat("pk");
        add("Bob");
        add("Cy");
        command("Xong");
        // "Xong" goes back to the game canvas.
        assertSame(GameCanvas.canvas, Display.getDisplay(client.midlet).getCurrent());

        chat("pk");
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) Display.getDisplay(client.midlet).getCurrent();
        // The entries come back in the order they were added.
        assertEquals(Arrays.asList("Bob", "Cy"), Arrays.asList(list.getString(0), list.getString(1)));
        command("Xóa");
        command("Xóa");
        // Delete on the emptied list does nothing
        command("Xóa");
        command("Xong");

        chat("pk");
        // A Form opens instead of the list, and the saved list no longer holds Bob.
        assertTrue(Display.getDisplay(client.midlet).getCurrent() instanceof Form);
        assertFalse(DogListMenu.containsItem("Bob"));
    }

    @Test
    public void clanLogShowsALinePerEntryAndSkipsABadOne() throws Exception {
        enter(1);
        MessageTab system = TabManager.getInstance().findTab(Strings.tabSystem[0]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Four comma-separated entries. Kim's second field, "x", is not a number, so that entry
        // gives no line.
        WireServer.body(bytes).writeUTF("Mo,0,1234,9h\nKim,x,5,9h\nLan,5,20,10h\nHoang Van Hoa,1,500000,10:05");
        server.send(50, bytes);
        MicroEmu.waitFor(() -> system.lines.size() > 4 && system.lines.lastElement().toString().endsWith("10:05"));
        List<Object> lines = system.lines.subList(1, 3);
        assertEquals(Arrays.asList("c0Mo contributed 1.234 at 9h", "c2Lan was fined 20 at 10h"), lines);
        // a wrapped entry keeps its colour on every part
        for (Object part : system.lines.subList(3, system.lines.size())) {
            assertTrue(part.toString(), part.toString().startsWith("c1"));
        }
        // The system tab is marked unread after the log arrives.
        assertTrue(TabManager.getInstance().isUnread(Strings.tabSystem[0]));
    }
}
