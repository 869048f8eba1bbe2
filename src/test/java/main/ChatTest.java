package main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;
import unnamed.Assets;
import unnamed.ChatPanel;
import unnamed.GameChar;
import unnamed.ItemCarousel;
import unnamed.MapRenderer;
import unnamed.MessageTab;
import unnamed.Painter2;
import unnamed.PlayerState;
import unnamed.ScrollController;
import unnamed.SpeechBubble;
import unnamed.Strings;
import unnamed.TabManager;
import unnamed.WorldScreen;

/** The chat in the world: input panel, lines from the server, bubbles, tab menu and view. */
public class ChatTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        server = new WireServer();
        client = new Client();
    }

    @After
    public void tearDown() throws Exception {
        // logged out first, so the closed connection does not reach the next test's client
        PlayerState.getInstance().clear();
        client.stop();
        server.close();
    }

    /** Logs in and enters map 1 as Ann (id 5) with Bob (id 7) beside her, the map scrolled down. */
    private void enter() throws Exception {
        client.login(server, "ann", "x");
        GameCanvas.closeDialog();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        // This follows WorldScreen.enter's layout. It gives map 1 and layer 0, then Ann (id 5) at
        // 60,300, class 0 and level 1. Next come one other character, Bob (id 7) at 120,300, then
        // zero tile defs and zero tiles.
        d.writeShort(1);
        d.writeByte(0);
        WireServer.character(d, 5, "Ann", 60, 300);
        d.writeByte(0);
        d.writeByte(1);
        d.writeByte(1);
        WireServer.character(d, 7, "Bob", 120, 300);
        d.writeByte(0);
        d.writeByte(0);
        server.send(10, bytes);
        MicroEmu.waitFor(() -> GameCanvas.current instanceof WorldScreen);
        // This lets update run so the view follows Ann.
        frames(2);
        // built here, so the reader thread and this one do not each build one
        TabManager.getInstance();
    }

    private static void frames(int n) throws Exception {
        // The frame is captured first, so the wait counts more than n frames from now.
        int frame = GameCanvas.frameCount;
        MicroEmu.waitFor(() -> GameCanvas.frameCount > frame + n);
    }

    /** Type 20 (a line to the map) or 21 (a private line) from the server. */
    private void line(int type, int id, String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        // Only type 20 carries the sender's id; type 21 has just the name and the text.
        if (type == 20) {
            d.writeInt(id);
        }
        d.writeUTF(name);
        d.writeUTF(text);
        server.send(type, bytes);
    }

    private static MessageTab tab(String name) {
        return TabManager.getInstance().findTab(name);
    }

    @Test
    public void typedLineIsSentOnceASecondAndDeletingToEmptyCloses() throws Exception {
        enter();
        // '*' opens the chat input panel.
        client.press('*');
        ChatPanel panel = ChatPanel.getInstance();
        assertTrue(panel.visible);
        client.type("hi 25");
        // -21 heads a line to the map, followed by its text.
        client.press(-6);
        DataInputStream m = server.read();
        assertEquals(-21, m.readByte());
        assertEquals("hi 25", m.readUTF());
        // the digits went into the box, not to the world: no step was sent
        assertEquals(300, GameChar.getInstance().posY);
        client.type("yo");
        // A second send within the same second is refused, so the text stays in the box.
        client.press(-6);
        assertEquals("yo", panel.inputBox.getText());
        // Each -7 removes a character of "yo". The second press empties the box, and the panel
        // closes.
        client.press(-7);
        assertTrue(panel.visible);
        client.press(-7);
        assertFalse(panel.visible);
    }

    @Test
    public void receivedLinesLandInTheirTabsAndTheOpenViewFollows() throws Exception {
        enter();
        line(21, 0, "Cid", "psst");
        MicroEmu.waitFor(() -> tab("Cid") != null);
        // A private line lands in a tab named after its sender, prefixed "c0".
        assertEquals("c0psst", tab("Cid").lines.lastElement());
        MessageTab world = tab(Strings.tabWorld[0]);
        Object intro = world.lines.elementAt(0);
        for (int i = 0; i < 30; i++) {
            line(20, 7, "Bob", "line " + i);
        }
        MicroEmu.waitFor(() -> "c0line 29".equals(world.lines.lastElement()));
        // Each message adds a name line and a text line. The tab keeps 50 lines, dropping old ones
        // but never the first.
        assertEquals(50, world.lines.size());
        assertSame(intro, world.lines.elementAt(0));
        // the tab menu opens the world tab at its last line
        client.press('#');
        client.press(-5);
        MicroEmu.waitFor(() -> GameCanvas.chatOpen);
        assertSame(world, TabManager.getInstance().currentTab());
        // The view opens at the last line, index 49.
        assertEquals(49, GameCanvas.selectedIndex);
        line(20, 5, "Ann", "more");
        MicroEmu.waitFor(() -> "c0more".equals(world.lines.lastElement()));
        frames(1);
        // At the bottom, the view follows new lines; the index stays 49 because the tab stays at
        // 50 lines.
        assertEquals(49, GameCanvas.selectedIndex);
        // The sender's name line comes before the text, in colour c3.
        assertEquals("c3@Ann", world.lines.elementAt(48));
        // scrolled up, the view stays where it is
        client.press(-1);
        line(20, 5, "Ann", "again");
        MicroEmu.waitFor(() -> "c0again".equals(world.lines.lastElement()));
        frames(1);
        assertEquals(48, GameCanvas.selectedIndex);
    }

    @Test
    public void bubbleShowsOverTheSpeakerAndItsPagesAdvance() throws Exception {
        enter();
        GameChar bob = Assets.findChar(7);
        // "\n" splits the text into two bubble pages, and fire steps through them.
        line(20, 7, "Bob", "one\ntwo");
        MicroEmu.waitFor(() -> SpeechBubble.current != null);
        SpeechBubble first = SpeechBubble.current;
        assertSame(first, bob.bubble);
        frames(8);
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        GameCanvas.getInstance().paint(image.getGraphics());
        // the bubble is white, somewhere above the speaker's name on screen
        int x = bob.posX - MapRenderer.left;
        int top = bob.posY - MapRenderer.top - bob.labelOffset;
        boolean white = false;
        // This scans the pixels 20 to 60 above the name's top, stopping at the screen's top edge.
        for (int y = top - 20; y > top - 60 && y > 0; y--) {
            int[] rgb = new int[1];
            image.getRGB(rgb, 0, 1, x, y, 1, 1);
            white |= (rgb[0] & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue(white);
        client.press(-5);
        assertNotSame(first, SpeechBubble.current);
        assertSame(SpeechBubble.current, bob.bubble);
        client.press(-5);
        // After the last page, the bubble is gone both from current and from the speaker.
        assertNull(SpeechBubble.current);
        assertNull(bob.bubble);
    }

    @Test
    public void carouselOpensAChosenTabAndDeletesAPrivateOne() throws Exception {
        enter();
        line(21, 0, "Cid", "psst");
        MicroEmu.waitFor(() -> tab("Cid") != null);
        // left wraps from the first item to the last, Close, then Private chat, then Cid; the left
        // soft key opens it (fire would delete it)
        client.press('#');
        client.press(-3);
        client.press(-3);
        client.press(-3);
        client.press(-6);
        MicroEmu.waitFor(() -> GameCanvas.chatOpen);
        assertEquals("Cid", TabManager.getInstance().currentTab().name);
        // the view's chat key writes to Cid
        client.press(-6);
        client.type("yo");
        client.press(-6);
        DataInputStream m = server.read();
        // -22 heads a private line, followed by the recipient and then the text.
        assertEquals(-22, m.readByte());
        assertEquals("Cid", m.readUTF());
        assertEquals("yo", m.readUTF());
        client.press(-7);
        client.press(-7);
        assertFalse(GameCanvas.chatOpen);
        // fire on a private tab deletes it
        client.press('#');
        // Four right presses from the first item reach Cid, which comes after the four fixed tabs.
        for (int i = 0; i < 4; i++) {
            client.press(-4);
        }
        client.press(-5);
        assertNull(tab("Cid"));
        // Only the four fixed tabs remain, and the menu stays open after the delete.
        assertEquals(4, TabManager.getInstance().tabs.size());
        assertTrue(GameCanvas.menu.open);
    }

    /** On a screen wide enough for the whole row, deleting a tab centres the shorter row again. */
    @Test
    public void aRowThatFitsStaysInPlaceAfterADeleteAndTapsPastItChooseNothing() throws Exception {
        enter();
        line(21, 0, "Cid", "psst");
        MicroEmu.waitFor(() -> tab("Cid") != null);
        // At 480 pixels wide, the whole row fits on the screen.
        GameCanvas.width = 480;
        client.press('#');
        for (int i = 0; i < 4; i++) {
            client.press(-4);
        }
        client.press(-5);
        assertNull(tab("Cid"));
        // six items now start at x 60; a drag to the left springs back
        int y = GameCanvas.height - Painter2.bottomHeight - 31;
        // A 40-pixel drag to the left is released and springs back to scroll position 0.
        pointer(0, 200, y);
        frames(1);
        pointer(2, 160, y);
        frames(1);
        pointer(1, 160, y);
        frames(20);
        // The scroll position is private static, so it is read by reflection.
        Field scroll = ItemCarousel.class.getDeclaredField("drawnScrollPos");
        scroll.setAccessible(true);
        assertEquals(0, scroll.getInt(null));
        // a tap left of the row closes the menu and opens no tab
        pointer(0, 45, y);
        frames(1);
        pointer(1, 45, y);
        frames(12);
        assertFalse(GameCanvas.menu.open);
        assertFalse(GameCanvas.chatOpen);
        // a tap pressed on the last item's right edge and released past it chooses nothing
        client.press('#');
        // Six items take up 360 pixels, centred in 480, so the row runs from 60 to 419. The press
        // lands on 419 and the release on 425, past the row.
        pointer(0, 60 + 359, y);
        frames(1);
        pointer(1, 60 + 365, y);
        frames(1);
        // -1 means no item was chosen.
        assertEquals(-1, GameCanvas.menu.selectedIndex);
    }

    @Test
    public void viewScrollsByDragAndATapSelectsALine() throws Exception {
        enter();
        for (int i = 0; i < 10; i++) {
            line(20, 7, "Bob", "line " + i);
        }
        MessageTab world = tab(Strings.tabWorld[0]);
        // That is 21 lines: the intro plus 10 messages of two lines each.
        MicroEmu.waitFor(() -> world.lines.size() == 21);
        client.press('#');
        client.press(-5);
        MicroEmu.waitFor(() -> GameCanvas.chatOpen);
        ScrollController scroll = ScrollController.instance;
        // the last line shows at the bottom of the 140-pixel view
        int bottom = 21 * 14 - 140;
        MicroEmu.waitFor(() -> scroll.originY == bottom);
        // a tap on the third line shown selects it
        pointer(0, 40, 4 + 2 * 14 + 5);
        frames(1);
        pointer(1, 40, 4 + 2 * 14 + 5);
        frames(1);
        assertEquals((bottom + 2 * 14 + 5) / 14, GameCanvas.selectedIndex);
        // a drag down by 60 pixels shows earlier lines
        pointer(0, 40, 40);
        frames(1);
        for (int y = 50; y <= 100; y += 10) {
            pointer(2, 40, y);
            frames(1);
        }
        // held still before the release: no fling
        frames(3);
        pointer(1, 40, 100);
        frames(2);
        assertEquals(bottom - 60, scroll.originY);
    }

    /** 0 press, 1 release, 2 drag, at (x, y) on the canvas. */
    private void pointer(int kind, int x, int y) throws Exception {
        org.microemu.DisplayAccess display = MIDletBridge.getMIDletAccess(client.midlet).getDisplayAccess();
        if (kind == 0) {
            display.pointerPressed(x, y);
        } else if (kind == 1) {
            display.pointerReleased(x, y);
        } else {
            display.pointerDragged(x, y);
        }
        // Flushing lets the emulator handle the event before the test goes on.
        MicroEmu.flush(client.midlet);
    }
}
