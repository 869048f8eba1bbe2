package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text renderer of the chat lines: MessageTab wraps its lines with it, and drawLine draws a line
 * in the colour its "c" and digit prefix names.
 */
public final class TextRenderer2 {
    /**
     * Used for lines with no colour prefix. It is the same object as colours[0].
     */
    public static Assets2 font = Assets2.font;

    /** The colours c0 to c9: text, green, orange, the sender's name, blue, red, violet, cyan, grey, pink. */
    private static Assets2[] colours = {Assets2.font, new Assets2(Font.STYLE_PLAIN, 0x66FF66),
            new Assets2(Font.STYLE_PLAIN, 0xFF9933), new Assets2(Font.STYLE_BOLD, 0xFFFF66),
            new Assets2(Font.STYLE_PLAIN, 0x66CCFF), new Assets2(Font.STYLE_PLAIN, 0xFF6666),
            new Assets2(Font.STYLE_PLAIN, 0xCC99FF), new Assets2(Font.STYLE_PLAIN, 0x99FFFF),
            new Assets2(Font.STYLE_PLAIN, 0xB0B0B0), new Assets2(Font.STYLE_PLAIN, 0xFF66CC)};

    /**
     * Draws a line with its top left at x, y. A leading "c" and digit pick the colour and are not
     * drawn; a line without them is drawn as text.
     */
    public static void drawLine(Graphics g, String line, int x, int y) {
        if (colourPrefix(line).length() > 0) {
            // The digit indexes colours. For example, "c3@Ann" draws "@Ann" in bold yellow.
            colours[line.charAt(1) - '0'].drawString(g, line.substring(2), x, y, 0);
        } else {
            font.drawString(g, line, x, y, 0);
        }
    }

    /** The line's leading "c" and digit, or "" when it has none. */
    public static String colourPrefix(String line) {
        // The length check keeps charAt(1) in range. "c" alone or "cat" has no prefix and is drawn
        // whole.
        return line.length() > 1 && line.charAt(0) == 'c' && Character.isDigit(line.charAt(1)) ? line.substring(0, 2) : "";
    }
}
