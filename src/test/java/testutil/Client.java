package testutil;

import java.io.DataInputStream;

import main.GameCanvas;
import main.GameMidlet;
import unnamed.Point;
import unnamed.Session;

/** The game started headless at the login screen (English stored), driven by keys. */
public final class Client {
    public final GameMidlet midlet;

    public Client() throws Exception {
        MicroEmu.resetRms();
        // Index 1, stored before the start, skips the language menu and loads the English texts.
        Point.store("indLanguage", 1);
        Point.commit();
        midlet = MicroEmu.start(GameMidlet.class);
        MicroEmu.flush(midlet);
    }

    /** A key press, then the frames that handle it. */
    public void press(int keyCode) throws Exception {
        MicroEmu.key(midlet, keyCode);
        int frame = GameCanvas.frameCount;
        MicroEmu.waitFor(() -> GameCanvas.frameCount > frame + 1);
    }

    public void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /** Types account and password, presses the login soft key; returns the login message's fields. */
    public DataInputStream login(WireServer server, String account, String password) throws Exception {
        type(account);
        // -2 moves from the account field to the password field.
        press(-2);
        type(password);
        // -6, the left soft key, submits and starts the connection.
        press(-6);
        server.accept();
        // The handshake, read and dropped.
        server.read();
        return server.read();
    }

    public void stop() throws Exception {
        Session.disconnect(Session.get());
        MicroEmu.stop(midlet);
    }
}
