package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the server (socket://host:port from /ip.txt through Config), its input, the
 * key state that decodes it, the traffic counters and the handler of its messages. It is also the
 * packet sink: each Packet goes out as [type][u16 length][body], XOR-encoded with the key at the
 * write cursor once the server's key packet has arrived.
 */
public final class Session implements PacketListener {
    private static Session instance;
    /** The last notice shown in MessageBar. */
    public static String pendingMessage;

    public DataInputStream input;
    public Object conn;
    public boolean running;
    public MessageHandler handler = new MessageHandler();
    public byte[] payload;
    public int bytesRead;
    public int bytesWritten;
    public String rateText;
    public long lastActivity;
    private DataOutputStream output;
    private byte[] key;
    private int readCursor;
    private int writeCursor;
    private long started;
    private Thread reader;

    public static Session get() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /**
     * Connects, starts PacketReader on its own thread and waits up to 5 s for the key. A failed
     * connection, or one that sends no key, goes to the handler's stop().
     */
    public synchronized boolean open() {
        // Closing the old connection first sets running false, so its reader can stop before the
        // fields are reset.
        disconnect(this);
        try {
            // the last connection's reader must end first: it reads the same fields
            if (reader != null) {
                reader.join(2000);
            }
        } catch (InterruptedException e) {
        }
        try {
            StreamConnection c = (StreamConnection) Connector.open("socket://" + Config.host + ":" + Config.port);
            conn = c;
            input = c.openDataInputStream();
            output = c.openDataOutputStream();
        } catch (Exception e) {
            handler.stop();
            return false;
        }
        // Each connection starts without a key, so packets sent before the key packet go out
        // unencoded; both cursors restart at 0.
        key = null;
        readCursor = writeCursor = 0;
        bytesRead = bytesWritten = 0;
        started = System.currentTimeMillis();
        running = true;
        // The reader starts only after the reset, so it never sees the last connection's key or
        // cursors.
        reader = new Thread(new PacketReader(this));
        reader.start();
        try {
            // wait releases this object's lock, which lets the synchronized applyPayload set the
            // key and notify; without it, the wait ends after 5000 ms.
            wait(5000);
        } catch (InterruptedException e) {
        }
        // An early wake-up without a key counts as a failure, the same as the timeout.
        if (key == null) {
            disconnect(this);
            handler.stop();
        }
        return key != null;
    }

    public synchronized void onPacket(Packet packet) {
        try {
            byte[] body = packet.toBytes();
            // The 3 header bytes are type, then the body length in big-endian order: a 300-byte
            // body gives 0x01, 0x2C. Only the low 16 bits of the length are kept.
            byte[] frame = new byte[body.length + 3];
            frame[0] = packet.type;
            frame[1] = (byte) (body.length >> 8);
            frame[2] = (byte) body.length;
            System.arraycopy(body, 0, frame, 3, body.length);
            if (key != null) {
                // The whole frame, header included, is XORed, and the cursor carries on from
                // packet to packet. With a 4-byte key and the cursor at 3, bytes use key[3],
                // key[0], key[1]… Frames must therefore go out in order, which synchronized keeps.
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeCursor];
                    writeCursor = (writeCursor + 1) % key.length;
                }
            }
            output.write(frame);
            output.flush();
            // Counts the bytes as sent, 3 header bytes included.
            bytesWritten += frame.length;
        } catch (Exception e) {
            // no connection: the reader reports a lost one
        }
    }

    public static boolean isEncrypted(Session s) {
        return s.key != null;
    }

    /**
     * Decodes one received byte with the key at the read cursor; unchanged before the key.
     */
    public static byte decode(Session s, byte b) {
        if (s.key == null) {
            return b;
        }
        // The read cursor advances once per received byte, separately from the write cursor.
        b ^= s.key[s.readCursor];
        s.readCursor = (s.readCursor + 1) % s.key.length;
        return b;
    }

    /**
     * Takes s.payload, the body of the key packet, as the key, and wakes open().
     */
    public static void applyPayload(Session s) {
        synchronized (s) {
            // The key is the payload array itself, so later changes to that array's contents
            // change the key.
            s.key = s.payload;
            s.readCursor = s.writeCursor = 0;
            s.notifyAll();
        }
    }

    public static void disconnect(Session s) {
        s.running = false;
        try {
            if (s.conn != null) {
                s.input.close();
                s.output.close();
                ((StreamConnection) s.conn).close();
            }
        } catch (Exception e) {
        }
        // conn is cleared even when a close failed, so the next disconnect does nothing.
        s.conn = null;
    }

    public static long startTime(Session s) {
        return s.started;
    }

    /**
     * Drops the notice kept by setPendingMessage.
     */
    public static void clearPendingMessage() {
        pendingMessage = null;
    }

    /**
     * Keeps the notice MessageBar was just given (also one it merged or dropped as a duplicate)
     * as pendingMessage, for what watches the notices.
     */
    public static void setPendingMessage(String text) {
        pendingMessage = text;
    }
}
