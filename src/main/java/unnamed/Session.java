package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * The connection to the server: its input, the key state that decodes it, the traffic counters
 * and the handler of its messages.
 */
public final class Session {
    private static Session instance;

    public DataInputStream input;
    public Object conn;
    public boolean running;
    public MessageHandler lifecycle;
    public byte[] payload;
    public int bytesRead;
    public int offset;
    public String rateText;
    public long lastActivity;
    public Vector lines;
    public Vector rows;

    public static Session get() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public static boolean isEncrypted(Session s) {
        return false;
    }

    /**
     * Decodes one received byte.
     */
    public static byte decode(Session s, byte b) {
        return b;
    }

    /**
     * Takes s.payload as the key.
     */
    public static void applyPayload(Session s) {
    }

    public static void disconnect(Session s) {
    }

    public static long startTime(Session s) {
        return 0L;
    }

    public static void clearPendingSendMessages() {
    }

    public static void sendMessage(String text) {
    }

    /**
     * Fills lines and rows.
     */
    public void load() {
    }
}
