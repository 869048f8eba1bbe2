/*
 * Tests the character list and creation screens against a local wire server: each test logs in as
 * bob, sends message 1 with a character list, then drives the emulated canvas with key codes and
 * pointer events, checking the screen shown and the bytes the client sends back. A list with names
 * leads to the selection screen, an empty one to creation. setUp logs in before each test, and
 * tearDown stops the client, closes the server and clears PlayerState after it.
 */
package main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;
import unnamed.CharCreateScreen;
import unnamed.PlayerState;
import unnamed.UnitSelectionScreen;

public class CharacterScreensTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        server = new WireServer();
        client = new Client();
        client.login(server, "bob", "x");
    }

    @After
    public void tearDown() throws Exception {
        client.stop();
        server.close();
        PlayerState.getInstance().clear();
    }

    /** Message 1 with these characters (parts 1-4, label, score 7, variant 0). */
    private void sendList(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = WireServer.body(bytes);
        // Body layout: a count byte, then per character its UTF name, four shorts (1 to 4 here),
        // the UTF label, an int score and a variant byte.
        body.writeByte(names.length);
        for (String name : names) {
            body.writeUTF(name);
            for (int part = 1; part <= 4; part++) {
                body.writeShort(part);
            }
            body.writeUTF("label");
            body.writeInt(7);
            body.writeByte(0);
        }
        server.send(1, bytes);
    }

    @Test
    public void receivedListShowsItsNamesAndChoosingASlotSendsTheName() throws Exception {
        sendList("ann", "ben");
        MicroEmu.waitFor(() -> GameCanvas.current instanceof UnitSelectionScreen);
        UnitSelectionScreen list = UnitSelectionScreen.getInstance();
        assertNull(GameCanvas.activeDialog);
        // Two names fill two of the three slots, so the third stays null.
        assertArrayEquals(new String[] {"ann", "ben", null}, list.entryNames);
        // a tap on the empty third slot (the row sits at mid-height) opens creation; back returns
        MIDletBridge.getMIDletAccess(client.midlet).getDisplayAccess().pointerPressed(GameCanvas.width * 5 / 6, GameCanvas.height / 2);
        MIDletBridge.getMIDletAccess(client.midlet).getDisplayAccess().pointerReleased(GameCanvas.width * 5 / 6, GameCanvas.height / 2);
        MicroEmu.waitFor(() -> GameCanvas.current instanceof CharCreateScreen);
        // Back from creation returns to the same list instance, not a new one.
        client.press(-7);
        assertSame(list, GameCanvas.current);
        client.press(-4);
        client.press(-4);
        // After the two presses of key -4, fire chooses the slot whose name the message below
        // carries, here ben's.
        client.press(-5);
        DataInputStream m = server.read();
        assertEquals(-28, m.readByte());
        // A slot choice is tagged by the bytes -28 then -126, followed by the name.
        assertEquals(-126, m.readByte());
        assertEquals("ben", m.readUTF());
        // Choosing leaves the canvas waiting for the world to load.
        assertTrue(GameCanvas.pendingLoad);
    }

    @Test
    public void createdCharacterSendsItsFieldsAndTheReturnedListHoldsIt() throws Exception {
        sendList();
        MicroEmu.waitFor(() -> GameCanvas.current instanceof CharCreateScreen);
        client.type("abc");
        client.press(-6);
        // Each left soft key press sends a creation request of -28, -125, the name, a gender byte
        // and a look byte; the screen stays until a new list arrives.
        DataInputStream m = server.read();
        assertEquals(-28, m.readByte());
        assertEquals(-125, m.readByte());
        assertEquals("abc", m.readUTF());
        int gender = m.readByte();
        m.readByte();
        // down to the gender line, right: the other gender; down to the hair line, right: another look
        client.press(-2);
        client.press(-4);
        client.press(-6);
        m = server.read();
        // Skips the two tag bytes checked in the first request.
        m.skipBytes(2);
        m.readUTF();
        // Genders are 0 and 1, so one press of -4 on that line gives the other.
        assertEquals(1 - gender, m.readByte());
        int look = m.readByte();
        client.press(-2);
        client.press(-4);
        client.press(-6);
        m = server.read();
        m.skipBytes(2);
        m.readUTF();
        m.readByte();
        assertNotEquals(look, m.readByte());
        // The returned list puts the new character in the first slot.
        sendList("abc");
        MicroEmu.waitFor(() -> GameCanvas.current instanceof UnitSelectionScreen);
        assertEquals("abc", UnitSelectionScreen.getInstance().entryNames[0]);
    }

    @Test
    public void backFromCreationWithoutCharactersGoesToTheLoginScreen() throws Exception {
        sendList();
        MicroEmu.waitFor(() -> GameCanvas.current instanceof CharCreateScreen);
        client.press(-7);
        assertSame(GameCanvas.loginScreen, GameCanvas.current);
    }

    @Test
    public void logOutClosesTheConnectionAndResetsToTheLoginScreen() throws Exception {
        sendList("ann");
        MicroEmu.waitFor(() -> GameCanvas.current instanceof UnitSelectionScreen);
        UnitSelectionScreen list = UnitSelectionScreen.getInstance();
        // Key -7 on the selection screen logs out.
        client.press(-7);
        assertSame(GameCanvas.loginScreen, GameCanvas.current);
        // The list screen is built anew after a logout.
        assertNotSame(list, UnitSelectionScreen.getInstance());
        // A read of -1 shows the client closed its end of the socket.
        assertEquals(-1, server.socket.getInputStream().read());
    }
}
