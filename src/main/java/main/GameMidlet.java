package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas once, shows it and starts its loop. The statics are the client
 * values the handshake sends.
 */
public class GameMidlet extends MIDlet {
    public static MIDlet instance;
    public static int clientType = 1;
    public static int providerId = 0;
    public static int versionCode = 1;
    public static String versionName = "1.0";

    private GameCanvas canvas;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp runs again after a pause; the canvas and its thread are made only the first
        // time, so a resume never starts a second loop.
        if (canvas == null) {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        } else {
            Display.getDisplay(this).setCurrent(canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            // The loop thread ends after its current frame.
            canvas.running = false;
        }
    }
}
