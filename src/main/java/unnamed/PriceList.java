package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * The opening lines of the auto-sell's price list (AutoSellSettings.showSellReport), from the
 * resource /sell.txt. rows are its lines; header holds the fields of its first line, the index of
 * the row before the first one sent and the index after the last: "0 3" sends rows 1 and 2.
 */
public final class PriceList {
    public static Vector header;
    public static Vector rows;

    /**
     * Reads /sell.txt (UTF-8) into rows and its first line's fields into header; without the file
     * both stay as they were.
     */
    public static void load() {
        try {
            // Without the resource, in is null and read throws; the catch leaves rows and header
            // as they were.
            InputStream in = PriceList.class.getResourceAsStream("/sell.txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                // Carriage returns are dropped so that CRLF files split on \n the same way LF
                // files do.
                if (b != '\r') {
                    bytes.write(b);
                }
            }
            in.close();
            rows = new Vector();
            // All the bytes are decoded at once, so multi-byte UTF-8 characters are never cut in
            // two.
            String[] text = TextFormat.split(new String(bytes.toByteArray(), "UTF-8"), "\n");
            for (int i = 0; i < text.length; i++) {
                rows.addElement(text[i]);
            }
            header = new Vector();
            // Only the first line, trimmed, gives header; it is split on single spaces.
            text = TextFormat.split(text[0].trim(), " ");
            for (int i = 0; i < text.length; i++) {
                header.addElement(text[i]);
            }
        } catch (Exception e) {
        }
    }
}
