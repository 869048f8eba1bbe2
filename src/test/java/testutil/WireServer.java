package testutil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.Config;

/**
 * A server peer for tests, on the client's wire format: it sends the key packet (-27), then reads
 * and writes [type][u16 length][body] frames XOR-encoded with the key. Config points the client
 * at it.
 */
public final class WireServer {
    public byte[] key = {23, -5, 88, 4, -101, 61};
    public final ServerSocket server;
    public Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int readCursor;
    private int writeCursor;
    /** The raw bytes of the last frame read, before decoding. */
    public byte[] raw;

    public WireServer() throws IOException {
        // Port 0 takes a free port on loopback; the backlog is 5.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // Accept and reads time out after 5 s instead of blocking a failed test.
        server.setSoTimeout(5000);
        Config.host = "127.0.0.1";
        // Config keeps the port as a string.
        Config.port = String.valueOf(server.getLocalPort());
    }

    /** Accepts the client and sends the key, its bytes chained by XOR as the client expects. */
    public void accept() throws IOException {
        socket = server.accept();
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        // Layout: [-27][u16 length = key.length + 1][key.length][chained key]. It is written
        // unencoded, before either cursor moves.
        byte[] frame = new byte[4 + key.length];
        frame[0] = -27;
        // frame[1] stays 0, so key.length + 1 must fit one byte: at most 254 key bytes.
        frame[2] = (byte) (key.length + 1);
        frame[3] = (byte) key.length;
        frame[4] = key[0];
        for (int i = 1; i < key.length; i++) {
            frame[4 + i] = (byte) (key[i] ^ key[i - 1]);
        }
        out.write(frame);
        out.flush();
    }

    /** Reads one frame; returns its body with the type as byte 0 of a DataInputStream. */
    public DataInputStream read() throws IOException {
        byte[] head = new byte[3];
        in.readFully(head);
        for (int i = 0; i < 3; i++) {
            // One cursor runs across head and body and on through every later frame; writes keep
            // their own cursor.
            head[i] ^= key[readCursor++ % key.length];
        }
        // The body length is big-endian u16; the body starts at index 1 so frame[0] can hold the
        // type.
        byte[] frame = new byte[1 + ((head[1] & 0xff) << 8 | head[2] & 0xff)];
        in.readFully(frame, 1, frame.length - 1);
        // Copied before decoding: raw[0] is 0, not the type, and raw[1] is the first encoded body
        // byte.
        raw = frame.clone();
        frame[0] = head[0];
        for (int i = 1; i < frame.length; i++) {
            frame[i] ^= key[readCursor++ % key.length];
        }
        return new DataInputStream(new java.io.ByteArrayInputStream(frame));
    }

    /** A body to fill with writeXxx calls, then send(type, body). */
    public static DataOutputStream body(ByteArrayOutputStream bytes) {
        return new DataOutputStream(bytes);
    }

    /** A character as the enter-map message carries it: id, name, position, four part ids 0-3. */
    public static void character(DataOutputStream d, int id, String name, int x, int y) throws IOException {
        d.writeInt(id);
        d.writeUTF(name);
        d.writeShort(x);
        d.writeShort(y);
        for (int part = 0; part < 4; part++) {
            d.writeShort(part);
        }
    }

    public void send(int type, ByteArrayOutputStream body) throws IOException {
        byte[] b = body.toByteArray();
        byte[] frame = new byte[3 + b.length];
        frame[0] = (byte) type;
        // The length has two bytes, so bodies must stay under 65536 bytes.
        frame[1] = (byte) (b.length >> 8);
        frame[2] = (byte) b.length;
        System.arraycopy(b, 0, frame, 3, b.length);
        write(frame);
    }

    /** The big frame: [-32][type][u32 length][body]. */
    public void sendBig(int type, ByteArrayOutputStream body) throws IOException {
        byte[] b = body.toByteArray();
        byte[] frame = new byte[6 + b.length];
        frame[0] = -32;
        frame[1] = (byte) type;
        for (int i = 0; i < 4; i++) {
            // Big-endian: 1502 bytes gives 0, 0, 5, -34.
            frame[2 + i] = (byte) (b.length >> (24 - 8 * i));
        }
        System.arraycopy(b, 0, frame, 6, b.length);
        write(frame);
    }

    private void write(byte[] frame) throws IOException {
        for (int i = 0; i < frame.length; i++) {
            // The whole frame is encoded, type and length included, in one run of the write
            // cursor.
            frame[i] ^= key[writeCursor++ % key.length];
        }
        out.write(frame);
        out.flush();
    }

    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        server.close();
    }
}
