/*
 * STAND-IN for the game's server, not the real one: a plain local server that lets the client
 * run. Start it with `java stubs/GameServer.java [PORT]` (default 19128, the port of
 * src/main/resources/ip.txt).
 *
 * It speaks the client's framing: it first sends the key packet (type -27, plain), then every
 * frame both ways is [type][u16 length][body], XOR-encoded with the key at a cursor per direction.
 * It logs each client message on one line (type, sub-id, fields) and answers only the messages
 * the client's jobs need, from what it received. The message bodies it sends are described in
 * unnamed.MessageHandler.
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameServer {
    /** Field layouts of the client messages, for the log: b byte, z boolean, s short, i int, u UTF. */
    static final Map<String, String> LAYOUTS = new HashMap<>();
    static {
        LAYOUTS.put("-29/-125", "bbziizzubibiu");
        LAYOUTS.put("-29/-127", "uuuuuub");
    }

    /** Account name to the password it was first used with. */
    static final Map<String, String> passwords = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19128;
        ServerSocket server = new ServerSocket(port);
        System.out.println("stand-in server on port " + port);
        while (true) {
            new Client(server.accept()).start();
        }
    }

    static class Client extends Thread {
        final Socket socket;
        DataInputStream in;
        OutputStream out;
        byte[] key = new byte[8];
        int readCursor;
        int writeCursor;
        int language;
        String account;

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                sendKey();
                while (true) {
                    int type = (byte) decode(in.readByte());
                    int length = (decode(in.readByte()) & 0xff) << 8 | decode(in.readByte()) & 0xff;
                    byte[] body = new byte[length];
                    in.readFully(body);
                    for (int i = 0; i < length; i++) {
                        body[i] = decode(body[i]);
                    }
                    handle(type, body);
                }
            } catch (IOException e) {
                System.out.println("client left: " + account);
            }
        }

        /** The key packet: [-27][u16 length][key length][key], the key bytes chained by XOR. */
        void sendKey() throws IOException {
            new Random().nextBytes(key);
            byte[] frame = new byte[4 + key.length];
            frame[0] = -27;
            frame[2] = (byte) (key.length + 1);
            frame[3] = (byte) key.length;
            frame[4] = key[0];
            for (int i = 1; i < key.length; i++) {
                frame[4 + i] = (byte) (key[i] ^ key[i - 1]);
            }
            out.write(frame);
            out.flush();
        }

        byte decode(byte b) {
            b ^= key[readCursor];
            readCursor = (readCursor + 1) % key.length;
            return b;
        }

        synchronized void send(int type, byte[] body) throws IOException {
            byte[] frame = new byte[3 + body.length];
            frame[0] = (byte) type;
            frame[1] = (byte) (body.length >> 8);
            frame[2] = (byte) body.length;
            System.arraycopy(body, 0, frame, 3, body.length);
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= key[writeCursor];
                writeCursor = (writeCursor + 1) % key.length;
            }
            out.write(frame);
            out.flush();
        }

        void handle(int type, byte[] body) throws IOException {
            boolean framed = type == -29 || type == -28 || type == -30;
            String id = framed ? type + "/" + body[0] : String.valueOf(type);
            DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(body, framed ? 1 : 0, body.length));
            Object[] fields = read(data, LAYOUTS.get(id));
            StringBuilder line = new StringBuilder("type " + type + (framed ? " sub " + body[0] : "") + ":");
            for (Object f : fields) {
                line.append(" ").append(f instanceof String ? "\"" + f + "\"" : f);
            }
            System.out.println(line);
            if (id.equals("-29/-125")) {
                language = (Integer) fields[10];
            } else if (id.equals("-29/-127")) {
                login((String) fields[0], (String) fields[1]);
            }
        }

        /** Reads the fields of a layout; without one, the body's bytes. */
        Object[] read(DataInputStream data, String layout) throws IOException {
            if (layout == null) {
                Object[] bytes = new Object[data.available()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (int) data.readByte();
                }
                return bytes;
            }
            Object[] fields = new Object[layout.length()];
            for (int i = 0; i < fields.length; i++) {
                switch (layout.charAt(i)) {
                    case 'b': fields[i] = (int) data.readByte(); break;
                    case 'z': fields[i] = data.readBoolean(); break;
                    case 's': fields[i] = (int) data.readShort(); break;
                    case 'i': fields[i] = data.readInt(); break;
                    default: fields[i] = data.readUTF();
                }
            }
            return fields;
        }

        /** An account keeps the password it was first used with; a wrong one is refused. */
        void login(String name, String password) throws IOException {
            synchronized (passwords) {
                String known = passwords.get(name);
                if (known != null && !known.equals(password)) {
                    messageBox(language == 0 ? "Sai mật khẩu." : "Wrong password.");
                    return;
                }
                passwords.put(name, password);
            }
            account = name;
            sendCharacterList();
        }

        /** Type 1, the character list: [count] (empty for now). */
        void sendCharacterList() throws IOException {
            send(1, new byte[] {0});
        }

        /** Type 2, a message box: [UTF text]. */
        void messageBox(String text) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(text);
            send(2, bytes.toByteArray());
        }
    }
}
