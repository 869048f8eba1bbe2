package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class Config {
    public static String label;
    public static String host;
    public static String port;
    public static int version;
    /** Map id and map layer where the player stands; AutoAttack compares them. */
    public static int currentMap;
    public static int mapLayer;
    public static String bgmName;
    public static String itemName;

    public Config() {
    }

    static {
        byte[] data = new byte[22];
        data[1] = (byte) (0xb ^ 0x5f);
        data[3] = (byte) (0xf1 ^ 0x9e);
        data[5] = (byte) (0xfe ^ 0x99 ^ (0x7f ^ 0x71));
        data[7] = (byte) (0x10 ^ 0x65 ^ (0x20 ^ 6));
        data[9] = (byte) (0xfb ^ 0x9d ^ (0x7f ^ 0x71));
        data[11] = (byte) (0x11 ^ 0x66 ^ (0x3e ^ 0x28));
        data[13] = (byte) (0x9a ^ 0xc4 ^ (0xee ^ 0xc2));
        data[15] = (byte) (6 ^ 0x63);
        data[17] = (byte) ((0x7a ^ 0x2f) & ~(0xd ^ 0x58) ^ (0xb6 ^ 0x98));
        data[19] = (byte) (71 + 64 - 31 + 105 ^ 10 + 101 - 106 + 127);
        data[21] = (byte) (0x70 ^ 0x56 ^ (0xfa ^ 0xaf));
        label = decodeUnicode(data);
        loadFromFile();
    }

    // Each pair of bytes is one UTF-16 character, high byte first.
    public static String decodeUnicode(byte[] encoded) {

        StringBuilder decoded = new StringBuilder();

        for (int i = 0; i < encoded.length; i += 2) {

            int unicode = (encoded[i] & 0xFF) << 8 | encoded[i + 1] & 0xFF;

            decoded.append((char) unicode);
        }

        return String.valueOf(decoded);
    }

    /**
     * Reads only the first line of /ip.txt as host:port:version; if it is absent or malformed,
     * the fields keep their values.
     */
    public static void loadFromFile() {

        InputStream stream = null;

        try {

            stream = Config.class.getResourceAsStream("/ip.txt");

            if (stream != null) {
                Scanner scanner = new Scanner(stream);

                String line = null;
                if (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                }

                scanner.close();

                if (line != null && !line.trim().isEmpty()) {

                    if (line.contains(":")) {

                        String[] parts = line.split(":");

                        // A line with any other number of ':' parts is ignored in full.
                        if (parts.length == 3) {
                            host = parts[0];
                            port = parts[1];
                            // A non-numeric version throws after host and port are already set;
                            // the catch below logs it.
                            version = Integer.parseInt(parts[2]);
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Closes the stream even after a failure; the Scanner may already have closed it.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
