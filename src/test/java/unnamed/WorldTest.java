/*
 * Against a WireServer, logs a Client in and drives the world screen through server messages and
 * key presses. Message 10 enters a map with Ann, Bob and the NPC Elder. 14, 15 and 16 add, remove
 * and move characters, while 11, 12 and 13 show texts and a message box. Arrow keys each send one
 * message 1 with the new position, which the tests read back. Each test builds a fresh server and
 * client in setUp, and tearDown stops both.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;

public class WorldTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        server = new WireServer();
        client = new Client();
    }

    @After
    public void tearDown() throws Exception {
        client.stop();
        server.close();
    }

    /** Logs in and enters map 1 (layer 2) as Ann (id 5) at (x, y), with Bob (id 7) and the NPC Elder. */
    private void enter(int x, int y) throws Exception {
        enter(1, x, y);
    }

    /**
     * Message 10's body: map id, layer, Ann's record, then the counts and records for Bob and the
     * Elder at (130, 90), written in the order the client reads them.
     */
    private void enter(int map, int x, int y) throws Exception {
        client.login(server, "ann", "x");
        // the character list would close the login's wait box
        GameCanvas.closeDialog();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeShort(map);
        d.writeByte(2);
        WireServer.character(d, 5, "Ann", x, y);
        d.writeByte(0);
        d.writeByte(1);
        d.writeByte(1);
        WireServer.character(d, 7, "Bob", 100, 200);
        d.writeByte(1);
        d.writeUTF("Elder");
        d.writeByte(1);
        d.writeShort(20);
        d.writeShort(21);
        d.writeShort(22);
        d.writeByte(1);
        d.writeByte(0);
        d.writeShort(130);
        d.writeShort(90);
        d.writeByte(0);
        server.send(10, bytes);
        MicroEmu.waitFor(() -> GameCanvas.current instanceof WorldScreen);
        // Waits until two more frames have run on the new map before any test checks the world.
        int frame = GameCanvas.frameCount;
        MicroEmu.waitFor(() -> GameCanvas.frameCount > frame + 1);
    }

    /**
     * Reads one pixel with alpha masked off.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void enteringTheMapShowsTheNpcAndTheCharacters() throws Exception {
        enter(60, 140);
        assertEquals(1, Config.currentMap);
        assertEquals(2, Config.mapLayer);
        GameChar player = GameChar.getInstance();
        assertEquals("Ann", player.name);
        // Bob is the first tracked character.
        assertEquals(Assets.findChar(7), Assets.trackedTargets.elementAt(0));
        assertEquals("Bob", Assets.findChar(7).name);
        Tile2 npc = (Tile2) Assets.tileList.elementAt(0);
        assertEquals("Elder", npc.def.name);
        assertEquals(130, npc.posX);
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        GameCanvas.current.paint(image.getGraphics());
        // Map 1's background colour comes from entryColors[1]. The corner must show it, while
        // points 20 pixels above the NPC and above Ann must differ from it.
        int background = ConstantTables.entryColors[1] & 0xFFFFFF;
        assertEquals(background, pixel(image, 2, 2));
        assertNotEquals(background, pixel(image, npc.posX - MapRenderer.left, npc.posY - MapRenderer.top - 20));
        assertNotEquals(background, pixel(image, player.posX - MapRenderer.left, player.posY - MapRenderer.top - 20));
        // the NPC is the player's target only within reach
        assertNull(player.nearestTarget);
        // Each step sends one message, read here so none pile up. Starting at (60, 140) with 4 per
        // step, ten rights and six ups lead to (100, 116).
        for (int i = 0; i < 10; i++) {
            client.press(-4);
            server.read();
        }
        for (int i = 0; i < 6; i++) {
            client.press(-1);
            server.read();
        }
        assertEquals(100, player.posX);
        assertEquals(116, player.posY);
        // Only at (100, 116) does the Elder at (130, 90) become the nearest target.
        assertSame(npc, player.nearestTarget);
    }

    @Test
    public void aMapIdPastTheColourTableStillDraws() throws Exception {
        // Map 20 has no colour entry, yet Ann still draws apart from the corner pixel.
        enter(20, 60, 140);
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        GameCanvas.current.paint(image.getGraphics());
        GameChar player = GameChar.getInstance();
        assertNotEquals(pixel(image, 2, 2), pixel(image, player.posX - MapRenderer.left, player.posY - MapRenderer.top - 20));
    }

    @Test
    public void arrowKeysSendEachStepAndOthersMovesShow() throws Exception {
        enter(60, 140);
        // A move message is a byte 1 followed by x and y as shorts. Right adds 4 to x (60 to 64),
        // and up takes 4 from y (140 to 136).
        client.press(-4);
        DataInputStream m = server.read();
        assertEquals(1, m.readByte());
        assertEquals(64, m.readShort());
        assertEquals(140, m.readShort());
        client.press(-1);
        m = server.read();
        assertEquals(1, m.readByte());
        assertEquals(64, m.readShort());
        assertEquals(136, m.readShort());
        // The first left press sends x 60, which is read and skipped. The second sends 56 and
        // leaves Ann facing 0.
        client.press(-3);
        client.press(-3);
        server.read();
        m = server.read();
        m.readByte();
        assertEquals(56, m.readShort());
        assertEquals(0, GameChar.getInstance().facing);
        GameChar bob = Assets.findChar(7);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        // Message 16 carries an int id and the new x and y. Bob moving right from 100 to 104 makes
        // his facing 1.
        d.writeInt(7);
        d.writeShort(104);
        d.writeShort(150);
        server.send(16, bytes);
        MicroEmu.waitFor(() -> bob.posX == 104 && bob.facing == 1);
        bytes = new ByteArrayOutputStream();
        // Message 14 adds Cid (id 8), and message 15 removes Bob (id 7), which leaves Cid first in
        // trackedTargets.
        WireServer.character(WireServer.body(bytes), 8, "Cid", 20, 20);
        server.send(14, bytes);
        MicroEmu.waitFor(() -> Assets.findChar(8) != null);
        bytes = new ByteArrayOutputStream();
        WireServer.body(bytes).writeInt(7);
        server.send(15, bytes);
        MicroEmu.waitFor(() -> Assets.findChar(7) == null);
        assertEquals("Cid", ((GameChar) Assets.trackedTargets.elementAt(0)).name);
    }

    @Test
    public void topMessageExpiresAndTheViewFollowsThePlayer() throws Exception {
        enter(300, 300);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeBoolean(false);
        d.writeUTF("Village");
        d.writeUTF("Zone 1");
        d.writeShort(5);
        server.send(12, bytes);
        // The top message first shows, then hides again on its own.
        MicroEmu.waitFor(() -> Renderer2.visible);
        MicroEmu.waitFor(() -> !Renderer2.visible);
        bytes = new ByteArrayOutputStream();
        d = WireServer.body(bytes);
        d.writeBoolean(true);
        d.writeUTF("Boss!");
        server.send(12, bytes);
        // The true flag makes the top message show as a banner.
        MicroEmu.waitFor(() -> Renderer2.visible && Renderer2.banner);
        bytes = new ByteArrayOutputStream();
        WireServer.body(bytes).writeUTF("Welcome!");
        server.send(11, bytes);
        // Message 11's text ends up in Session.pendingMessage.
        MicroEmu.waitFor(() -> "Welcome!".equals(Session.pendingMessage));
        // the visible part of the map is centred on the player
        assertEquals(300 - GameCanvas.width / 2, MapRenderer.left);
        assertEquals(300 - GameCanvas.height / 2, MapRenderer.top);
        // isClear holds at the player and up to 30 pixels below the view's bottom edge. It fails
        // one pixel left of the view and 31 pixels below its bottom edge.
        assertTrue(new Renderer2(300, 300).isClear());
        assertFalse(new Renderer2(MapRenderer.left - 1, 300).isClear());
        assertTrue(new Renderer2(300, MapRenderer.top + MapRenderer.height + 30).isClear());
        assertFalse(new Renderer2(300, MapRenderer.top + MapRenderer.height + 31).isClear());
    }

    @Test
    public void messageBoxClosesByKeyOrByItsTimer() throws Exception {
        // Message 13 is a text and a short, sent here without entering a map. With 1000 the box
        // waits for the fire key, which closes it, and with 10 it closes by itself.
        client.login(server, "ann", "x");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeUTF("Hello");
        d.writeShort(1000);
        server.send(13, bytes);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog instanceof TextPanel && GameCanvas.activeDialog.centerSlotItem != null);
        client.press(-5);
        assertNull(GameCanvas.activeDialog);
        bytes = new ByteArrayOutputStream();
        d = WireServer.body(bytes);
        d.writeUTF("Bye");
        d.writeShort(10);
        server.send(13, bytes);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog != null);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog == null);
    }
}
