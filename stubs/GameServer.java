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
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameServer {
    /** Field layouts of the client messages, for the log: b byte, z boolean, s short, i int, u UTF. */
    static final Map<String, String> LAYOUTS = new HashMap<>();
    static {
        LAYOUTS.put("-29/-125", "bbziizzubibiu");
        LAYOUTS.put("-29/-127", "uuuuuub");
        LAYOUTS.put("-28/-125", "ubb");
        LAYOUTS.put("-28/-126", "u");
        LAYOUTS.put("-30/-108", "sb");
        LAYOUTS.put("1", "ss");
        LAYOUTS.put("-21", "u");
        LAYOUTS.put("-22", "uu");
        LAYOUTS.put("61", "i");
        LAYOUTS.put("11", "b");
    }

    /** Account name to the password it was first used with. */
    static final Map<String, String> passwords = new HashMap<>();

    /** A character: name, the four part ids (frame sets), label, score and variant. */
    record Hero(String name, int[] parts, String label, int score, int variant) {}

    /** A bag item: template id, count, level, time (ms: an age, or a date) and (option id, value) pairs. */
    record Item(int template, int count, int level, long time, int[] options) {}

    /** Option names (type 41), English then Vietnamese; "#" stands for the value. */
    static final String[][] OPTIONS = {{"HP +#", "HP +#"}, {"KI +#", "KI +#"}, {"HP +#%", "HP +#%"},
            {"KI +#%", "KI +#%"}, {"Attack +#%", "Sức đánh +#%"}, {"Defense +#%", "Giáp +#%"},
            {"Attack +#", "Sức đánh +#"}, {"Defense +#", "Giáp +#"}, {"Critical +#%", "Chí mạng +#%"},
            {"Dodge +#%", "Né đòn +#%"}, {"HP regen +#%", "Hồi HP +#%"}, {"KI regen +#%", "Hồi KI +#%"},
            {"Speed +#%", "Tốc độ +#%"}, {"Gold +#%", "Vàng +#%"}, {"EXP +#%", "Kinh nghiệm +#%"},
            {"Restores # HP", "Hồi # HP"}, {"Combo +#", "Liên đòn +#"}};

    /** Account name to its characters, in slot order. */
    static final Map<String, List<Hero>> characters = new HashMap<>();

    /** The clients whose characters are on a map. */
    static final List<Client> inWorld = new ArrayList<>();
    static int nextId = 1;

    /** The monsters on map 1, the same for every client: id, x, y. */
    static final int[][] MONSTERS = {{1, 96, 165}, {2, 30, 80}};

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
        /** The character on the map: id, name, map, position and the four part ids. */
        int id;
        String name;
        int map;
        int x;
        int y;
        int[] parts;
        boolean markerShown;
        /** The bag, a slot per element; null for an empty slot. */
        Item[] bag = {new Item(1, 5, 0, 0, new int[] {15, 200}), new Item(2, 1, 2, 3 * 86400000L, new int[] {6, 120, 8, 5, 12, 10}),
                null, new Item(3, 2, 0, System.currentTimeMillis() + 7 * 86400000L, new int[] {14, 50})};
        /** The chest, as the bag. */
        Item[] chest = {new Item(1, 20, 0, 0, new int[] {15, 200}), null};

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                sendKey();
                while (true) {
                    int type = decode(in.readByte());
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
                leaveMap();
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
            } else if (id.equals("-28/-125")) {
                create((String) fields[0], (Integer) fields[1], (Integer) fields[2]);
            } else if (id.equals("-28/-126")) {
                enterMap((String) fields[0], 1);
                sendItems();
                sendClanLog();
            } else if (id.equals("-30/-108")) {
                enterMap(name, (Integer) fields[0]);
            } else if (id.equals("1")) {
                move((Integer) fields[0], (Integer) fields[1]);
            } else if (id.equals("-21")) {
                say((String) fields[0]);
            } else if (id.equals("-22")) {
                tell((String) fields[0], (String) fields[1]);
            } else if (id.equals("11")) {
                use((Integer) fields[0]);
            } else if (id.equals("60") || id.equals("61")) {
                attack(id.equals("60"), (Integer) fields[0]);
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

        /**
         * A new character (name, gender, look): an empty or taken name is refused with a message
         * box, else it joins the account's characters and the list is sent again.
         */
        void create(String name, int gender, int look) throws IOException {
            synchronized (characters) {
                boolean taken = characters.values().stream().flatMap(List::stream).anyMatch(c -> c.name().equals(name));
                if (name.trim().isEmpty() || taken) {
                    messageBox(taken ? (language == 0 ? "Tên này đã có người dùng." : "That name is taken.")
                            : (language == 0 ? "Hãy nhập tên." : "Enter a name."));
                    return;
                }
                characters.computeIfAbsent(account, a -> new ArrayList<>()).add(new Hero(name,
                        new int[] {look, 100 + gender, 110 + gender, 120}, language == 0 ? "Tân thủ" : "Newcomer", 1, gender));
            }
            sendCharacterList();
        }

        /**
         * Type 1, the character list: [byte count], then per character [UTF name][short part id] x4
         * [UTF label][int score][byte variant].
         */
        void sendCharacterList() throws IOException {
            List<Hero> list;
            synchronized (characters) {
                list = new ArrayList<>(characters.getOrDefault(account, List.of()));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeByte(list.size());
            for (Hero c : list) {
                data.writeUTF(c.name());
                for (int part : c.parts()) {
                    data.writeShort(part);
                }
                data.writeUTF(c.label());
                data.writeInt(c.score());
                data.writeByte(c.variant());
            }
            send(1, bytes.toByteArray());
        }

        /**
         * The chosen character enters the map (1 from the character list, or the one a trip
         * request asks for: type -30 sub -108, map and layer): type 10 with the characters already
         * there and one NPC, a top message (12), a welcome notice (11) and a message box that
         * closes itself (13); the others on the map get type 14.
         */
        void enterMap(String chosen, int toMap) throws IOException {
            leaveMap();
            Hero hero = null;
            synchronized (characters) {
                for (Hero h : characters.getOrDefault(account, List.of())) {
                    if (h.name().equals(chosen)) {
                        hero = h;
                    }
                }
            }
            boolean vi = language == 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            List<Client> others;
            synchronized (inWorld) {
                id = nextId++;
                name = chosen;
                map = toMap;
                parts = hero != null ? hero.parts() : new int[] {1, 100, 110, 120};
                others = new ArrayList<>(inWorld);
                x = 60 + 24 * others.size();
                y = 140;
                inWorld.add(this);
            }
            data.writeShort(map);
            data.writeByte(1);
            writeChar(data, this);
            data.writeByte(0);
            data.writeByte(hero != null ? hero.score() : 1);
            data.writeByte(others.size());
            for (Client c : others) {
                writeChar(data, c);
            }
            data.writeByte(1);
            data.writeUTF(vi ? "Già làng" : "Elder");
            data.writeByte(1);
            data.writeShort(20);
            data.writeShort(21);
            data.writeShort(22);
            data.writeByte(1);
            data.writeByte(0);
            data.writeShort(130);
            data.writeShort(90);
            data.writeByte(0);
            send(10, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            data = new DataOutputStream(bytes);
            data.writeBoolean(false);
            data.writeUTF(vi ? "Làng khởi đầu" : "Starting village");
            data.writeUTF(vi ? "Khu 1" : "Zone 1");
            data.writeShort(60);
            send(12, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(vi ? "Chào mừng " + name + " đến với làng!" : "Welcome to the village, " + name + "!");
            send(11, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            data = new DataOutputStream(bytes);
            data.writeUTF(vi ? "Dùng các phím mũi tên để đi lại." : "Use the arrow keys to walk around.");
            data.writeShort(60);
            send(13, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            writeChar(new DataOutputStream(bytes), this);
            tellOthers(14, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            data = new DataOutputStream(bytes);
            data.writeByte(MONSTERS.length);
            for (int[] m : MONSTERS) {
                data.writeByte(m[0]);
                data.writeShort(m[1]);
                data.writeShort(m[2]);
            }
            send(30, bytes.toByteArray());
        }

        /** A move (type 1: x, y) goes to the others on the map as type 16. */
        void move(int toX, int toY) throws IOException {
            if (map == 0) {
                return;
            }
            x = toX;
            y = toY;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeInt(id);
            data.writeShort(x);
            data.writeShort(y);
            tellOthers(16, bytes.toByteArray());
        }

        /** Takes the character off its map; the others there get type 15. */
        void leaveMap() {
            synchronized (inWorld) {
                if (!inWorld.remove(this)) {
                    return;
                }
            }
            try {
                tellOthers(15, ByteBuffer.allocate(4).putInt(id).array());
            } catch (IOException e) {
            }
            map = 0;
        }

        /** Sends to the other clients on this client's map; one that fails is left to its thread. */
        void tellOthers(int type, byte[] body) throws IOException {
            List<Client> others;
            synchronized (inWorld) {
                others = new ArrayList<>(inWorld);
            }
            for (Client c : others) {
                if (c != this && c.map == map) {
                    try {
                        c.send(type, body);
                    } catch (IOException e) {
                    }
                }
            }
        }

        /**
         * A line to the map (type -21: text) goes to every client on the map, this one included,
         * as type 20: [int id][UTF name][UTF text].
         */
        void say(String text) throws IOException {
            if (map == 0) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeInt(id);
            data.writeUTF(name);
            data.writeUTF(text);
            tellOthers(20, bytes.toByteArray());
            send(20, bytes.toByteArray());
        }

        /**
         * A private line (type -22: name, text) goes to the player of that name on a map as type
         * 21: [UTF name][UTF text], with this player's name; when there is none, the sender gets
         * the answer that the player is not online, in the name of the player.
         */
        void tell(String to, String text) throws IOException {
            Client target = null;
            synchronized (inWorld) {
                for (Client c : inWorld) {
                    if (c.name.equals(to)) {
                        target = c;
                    }
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            if (target != null) {
                data.writeUTF(name);
                data.writeUTF(text);
                target.send(21, bytes.toByteArray());
            } else {
                data.writeUTF(to);
                data.writeUTF(language == 0 ? to + " không online." : to + " is not online.");
                send(21, bytes.toByteArray());
            }
        }

        /** A character: [int id][UTF name][short x][short y][short part id] x4. */
        static void writeChar(DataOutputStream data, Client c) throws IOException {
            data.writeInt(c.id);
            data.writeUTF(c.name);
            data.writeShort(c.x);
            data.writeShort(c.y);
            for (int part : c.parts) {
                data.writeShort(part);
            }
        }

        /**
         * An attack on a monster (type 60: its id) or a character (type 61: its id): the shot from
         * this character (type 31) goes to everyone on the map. The first attack on a monster in a
         * connection also reveals a marker beside it (type 32), shot from the monster.
         */
        void attack(boolean monster, int target) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeBoolean(false);
            data.writeInt(id);
            data.writeBoolean(monster);
            data.writeInt(target);
            data.writeShort(120); // kind: the largest shot, with a trail
            data.writeShort(0); // weapon type: only aimed shots use it
            data.writeBoolean(false);
            data.writeShort(10 + new Random().nextInt(40));
            data.writeByte(1); // the effect follows the target
            data.writeByte(2); // for two passes
            data.writeByte(12); // frame set 12
            send(31, bytes.toByteArray());
            tellOthers(31, bytes.toByteArray());
            for (int[] m : MONSTERS) {
                if (monster && m[0] == target && !markerShown) {
                    markerShown = true;
                    bytes = new ByteArrayOutputStream();
                    data = new DataOutputStream(bytes);
                    data.writeUTF(language == 0 ? "Kho báu" : "Treasure");
                    data.writeShort(m[1] + 24);
                    data.writeShort(m[2]);
                    data.writeShort(m[1]);
                    data.writeShort(m[2]);
                    send(32, bytes.toByteArray());
                }
            }
        }

        /**
         * The item data after entering the map: the templates (type 40: a potion, a sword of item
         * level 25 and a ticket of a dated type), the option names (41), the bag (42) and the
         * chest (60).
         */
        void sendItems() throws IOException {
            boolean vi = language == 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeShort(3);
            writeTemplate(data, 1, 27, vi ? "Bình máu" : "Red potion", vi ? "Hồi HP" : "Restores HP", 1);
            writeTemplate(data, 2, 4, vi ? "Kiếm sắt" : "Iron sword", vi ? "Vũ khí" : "A weapon", 25);
            writeTemplate(data, 3, 30, vi ? "Vé lễ hội" : "Festival ticket", vi ? "Dùng trước hạn" : "Use it in time", 1);
            send(40, bytes.toByteArray());

            bytes = new ByteArrayOutputStream();
            data = new DataOutputStream(bytes);
            data.writeByte(OPTIONS.length);
            for (String[] option : OPTIONS) {
                data.writeUTF(option[vi ? 1 : 0]);
            }
            send(41, bytes.toByteArray());
            sendBag(42, bag);
            sendBag(60, chest);
        }

        /** A template: [short id][byte type][byte kind][UTF name][UTF description][byte level][short icon][short part][boolean hidden]. */
        static void writeTemplate(DataOutputStream data, int id, int type, String name, String description, int level) throws IOException {
            data.writeShort(id);
            data.writeByte(type);
            data.writeByte(0);
            data.writeUTF(name);
            data.writeUTF(description);
            data.writeByte(level);
            data.writeShort(id);
            data.writeShort(-1);
            data.writeBoolean(false);
        }

        /**
         * Type 42, the bag (or 60, the chest): [byte slots], per slot [short template id] (-1 empty),
         * else [int count][byte level][long time][byte options] and [byte option id][short value] each.
         */
        void sendBag(int type, Item[] items) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeByte(items.length);
            for (Item item : items) {
                data.writeShort(item == null ? -1 : item.template());
                if (item != null) {
                    data.writeInt(item.count());
                    data.writeByte(item.level());
                    data.writeLong(item.time());
                    data.writeByte(item.options().length / 2);
                    for (int i = 0; i < item.options().length; i += 2) {
                        data.writeByte(item.options()[i]);
                        data.writeShort(item.options()[i + 1]);
                    }
                }
            }
            send(type, bytes.toByteArray());
        }

        /** A use (type 11: slot) takes one of the item in the slot; the new bag goes back. */
        void use(int slot) throws IOException {
            Item item = slot >= 0 && slot < bag.length ? bag[slot] : null;
            if (item != null) {
                bag[slot] = item.count() > 1 ? new Item(item.template(), item.count() - 1, item.level(), item.time(), item.options()) : null;
            }
            sendBag(42, bag);
        }

        /**
         * Type 50, the clan log after entering the map: [UTF text], a line per entry
         * "name,type,amount,time" (types 0-5: contributed, withdrew, was rewarded, bought items for,
         * donated, was fined).
         */
        void sendClanLog() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF("Lan,0,1500000,08:15\nMinh,1,20000,09:30\nHoa,2,500000,10:05\n"
                    + "Tuan,3,75000,11:40\nLan,4,1000,13:20\nMinh,5,200000,15:00");
            send(50, bytes.toByteArray());
        }

        /** Type 2, a message box: [UTF text]. */
        void messageBox(String text) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(text);
            send(2, bytes.toByteArray());
        }
    }
}
