/*
 * Checks the client's traffic against WireServer, a local peer that speaks the XOR-encoded frame
 * format. The tests cover the handshake and login fields in order, other request framings, server
 * text opening a dialog that a key closes, normal and big frames, a key longer than 127 bytes, and
 * the two ways a connection fails. Each test starts a fresh server, which points Config at its own
 * port, and a client at the login screen with English stored.
 */
package main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;
import unnamed.Config;
import unnamed.PacketSender;
import unnamed.Strings;
import unnamed.TextPanel;

public class LoginTest {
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

    @Test
    public void loginSendsHandshakeThenLoginEncoded() throws Exception {
        client.type("alice");
        client.press(-2);
        client.type("pw1");
        client.press(-6);
        // The client connects when the login key is pressed; accept then sends it the key that
        // both sides XOR frames with.
        server.accept();
        DataInputStream hs = server.read();
        // Keeps the undecoded bytes of the handshake before the next read replaces raw.
        byte[] rawHandshake = server.raw;
        assertEquals(-29, hs.readByte());
        assertEquals(-125, hs.readByte());
        assertEquals(GameMidlet.clientType, hs.readByte());
        assertEquals(1, hs.readByte());
        // Read without assertions only to step past the fields.
        hs.readBoolean();
        assertEquals(GameCanvas.width, hs.readInt());
        assertEquals(GameCanvas.height, hs.readInt());
        hs.readBoolean();
        hs.readBoolean();
        assertEquals(System.getProperty("microedition.platform"), hs.readUTF());
        assertEquals(0, hs.readByte());
        assertEquals(0, hs.readInt());
        assertEquals(Strings.languageId, hs.readByte());
        assertEquals(GameMidlet.versionCode, hs.readInt());
        assertEquals(GameMidlet.versionName, hs.readUTF());
        DataInputStream login = server.read();
        assertEquals(-29, login.readByte());
        assertEquals(-127, login.readByte());
        assertEquals("alice", login.readUTF());
        assertEquals("pw1", login.readUTF());
        assertEquals(String.valueOf(Config.version), login.readUTF());
        // the body went over the wire encoded: the sub-id byte differs from the decoded one
        assertNotEquals(-125, rawHandshake[1]);
    }

    @Test
    public void framingsReachTheSocketAsWritten() throws Exception {
        client.login(server, "bob", "x");
        PacketSender sender = PacketSender.getInstance();
        sender.sendSelectCharacter("hero");
        DataInputStream m = server.read();
        assertEquals(-28, m.readByte());
        assertEquals(-126, m.readByte());
        assertEquals("hero", m.readUTF());
        sender.sendAltRequest84();
        m = server.read();
        assertEquals(-30, m.readByte());
        assertEquals(-84, m.readByte());
        // 70000 does not fit in 16 bits, and the short carries its low part: 70000 - 65536 = 4464.
        sender.sendShortH(70000);
        m = server.read();
        assertEquals(40, m.readByte());
        assertEquals(4464, m.readShort());
    }

    @Test
    public void messageBoxFromTheServerOpensAndClosesByKey() throws Exception {
        client.login(server, "bob", "x");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        WireServer.body(body).writeUTF("Wrong password.");
        server.send(2, body);
        // Waits until the panel has its centre item too, so the key is not pressed before the
        // message is on it.
        MicroEmu.waitFor(() -> GameCanvas.activeDialog instanceof TextPanel && GameCanvas.activeDialog.centerSlotItem != null);
        client.press(-5);
        assertNull(GameCanvas.activeDialog);
    }

    @Test
    public void aKeyOfMoreThan127BytesIsTaken() throws Exception {
        // With 200 key bytes, the length bytes WireServer sends are 201 and 200, which read as
        // signed Java bytes are negative (200 is -56). Login and the reply below go through only
        // if the client takes them as unsigned.
        server.key = new byte[200];
        for (int i = 0; i < server.key.length; i++) {
            server.key[i] = (byte) (i * 7 + 1);
        }
        DataInputStream login = client.login(server, "bob", "x");
        assertEquals(-29, login.readByte());
        assertEquals(-127, login.readByte());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A reply encoded with the long key checks that incoming frames are decoded with it too.
        WireServer.body(body).writeUTF("Welcome.");
        server.send(2, body);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog instanceof TextPanel && GameCanvas.activeDialog.centerSlotItem != null);
    }

    @Test
    public void normalAndBigFramesAreRead() throws Exception {
        client.login(server, "bob", "x");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        WireServer.body(body).writeUTF("one");
        server.send(2, body);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog != null && GameCanvas.activeDialog.centerSlotItem != null);
        // The first dialog is closed so that the next wait concerns the dialog from the big frame.
        GameCanvas.closeDialog();
        StringBuffer longText = new StringBuffer();
        // 300 copies of "word " make 1500 characters, sent in the [-32] framing with a four-byte
        // length.
        for (int i = 0; i < 300; i++) {
            longText.append("word ");
        }
        body = new ByteArrayOutputStream();
        WireServer.body(body).writeUTF(longText.toString());
        server.sendBig(2, body);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog != null && GameCanvas.activeDialog.centerSlotItem != null);
    }

    @Test
    public void lostConnectionGoesBackToLoginWithAMessage() throws Exception {
        client.login(server, "bob", "x");
        // Nulling current makes the wait below pass only once the client sets the login screen
        // again after the socket closes.
        GameCanvas.current = null;
        Thread.sleep(600);
        server.socket.close();
        MicroEmu.waitFor(() -> GameCanvas.current == GameCanvas.loginScreen && GameCanvas.activeDialog instanceof TextPanel);
    }

    @Test
    public void noServerShowsTheMessageOnTheLoginScreen() throws Exception {
        // Closed before the login key, so the client's connect attempt fails.
        server.close();
        client.press(-6);
        MicroEmu.waitFor(() -> GameCanvas.activeDialog instanceof TextPanel && GameCanvas.activeDialog.centerSlotItem != null);
        // The failure message shows over the login screen, which stays current.
        assertSame(GameCanvas.loginScreen, GameCanvas.current);
    }
}
