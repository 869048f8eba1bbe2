/*
 * Draws and measures text in one small system font per instance, each with its own colour. Every
 * draw call ends in drawTextStyled, which picks the horizontal anchor through ALIGN and always
 * anchors at the top. wrap splits the text at each newline, and wrapParagraph packs the
 * space-separated words of each part into a Layout. wrapText then copies that Layout into an
 * array.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text renderer: one MIDP font drawn in one colour. The align argument of the draw methods is
 * the horizontal alignment (0 left, 1 right, 2 centred on x) and y is the top of the text. The
 * last int of draw(6 args) and drawTextStyled is a style: 0 plain, 1 with a dark shadow.
 */
public final class Assets2 {
    /**
     * Indexed by the align argument, so only 0, 1 and 2 are valid; any other value throws.
     */
    private static final int[] ALIGN = {Graphics.LEFT, Graphics.RIGHT, Graphics.HCENTER};

    public static Assets2 font = new Assets2(Font.STYLE_PLAIN, 0xFFFFFF);
    public static Assets2 smallFont = new Assets2(Font.STYLE_PLAIN, 0xE0E0E0);
    public static Assets2 textFont = new Assets2(Font.STYLE_PLAIN, 0x000000);
    public static Assets2 numberFont = new Assets2(Font.STYLE_BOLD, 0xFFFF00);
    /**
     * baseFont and defaultInstance point to the same object as font, so they share its face and
     * colour.
     */
    public static Assets2 baseFont = font;
    public static Assets2 nameFont = new Assets2(Font.STYLE_PLAIN, 0xFFFF66);
    public static Assets2 textRenderer = new Assets2(Font.STYLE_BOLD, 0xFFFFFF);
    public static Assets2 defaultInstance = font;
    public static int plainStyle = 0;
    public static int textStyle = 1;

    private final Font face;
    private final int color;

    public Assets2(int style, int color) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        this.color = color;
    }

    public void drawTextStyled(Graphics g, String s, int x, int y, int align, int style) {
        g.setFont(face);
        if (style != 0) {
            g.setColor(0x000000);
            // The shadow is drawn first, one pixel down and right, so the coloured text lands on
            // top of it.
            g.drawString(s, x + 1, y + 1, Graphics.TOP | ALIGN[align]);
        }
        g.setColor(color);
        g.drawString(s, x, y, Graphics.TOP | ALIGN[align]);
    }

    public void drawString(Graphics g, String s, int x, int y, int align) {
        drawTextStyled(g, s, x, y, align, 0);
    }

    public void drawText(Graphics g, String s, int x, int y, int align) {
        drawTextStyled(g, s, x, y, align, 0);
    }

    public void draw(Graphics g, String s, int x, int y, int align) {
        drawTextStyled(g, s, x, y, align, 0);
    }

    public void draw(Graphics g, String s, int x, int y, int align, int style) {
        drawTextStyled(g, s, x, y, align, style);
    }

    public int stringWidth(String s) {
        return face.stringWidth(s);
    }

    public int textWidth(String s) {
        return stringWidth(s);
    }

    public int getWidth(String s) {
        return stringWidth(s);
    }

    public int getLineHeight() {
        return face.getHeight();
    }

    public int lineHeight() {
        return getLineHeight();
    }

    /**
     * Breaks s into lines no wider than width: at each '\n', else at the last space that fits; a
     * word wider than a line is cut where it stops fitting.
     */
    public Layout wrap(String s, int width) {
        Layout lines = new Layout();
        int start = 0;
        // The test is <= so text ending in '\n' gives a last empty line. For "ab\n", start goes
        // from 0 to 3, and substring(3, 3) adds "". An empty string gives one empty line.
        while (start <= s.length()) {
            int end = s.indexOf('\n', start);
            if (end < 0) {
                end = s.length();
            }
            wrapParagraph(s.substring(start, end), width, lines);
            start = end + 1;
        }
        return lines;
    }

    public String[] wrapText(String s, int width) {
        Layout lines = wrap(s, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public String[] splitLines(String s, int width) {
        return wrapText(s, width);
    }

    private void wrapParagraph(String text, int width, Layout lines) {
        String line = "";
        int i = 0;
        while (i < text.length()) {
            int space = text.indexOf(' ', i);
            if (space < 0) {
                space = text.length();
            }
            String word = text.substring(i, space);
            // This skips the space. Two spaces in a row give an empty word, which joins as an
            // extra space, so "a  b" keeps both spaces.
            i = space + 1;
            String joined = line.length() == 0 ? word : line + " " + word;
            if (face.stringWidth(joined) <= width) {
                line = joined;
                continue;
            }
            if (line.length() > 0) {
                lines.addElement(line);
            }
            // A word too wide for a line is cut into leading pieces that each fit. n never drops
            // below 1, so a single character wider than width still becomes a piece of its own.
            while (word.length() > 1 && face.stringWidth(word) > width) {
                int n = word.length() - 1;
                while (n > 1 && face.stringWidth(word.substring(0, n)) > width) {
                    n--;
                }
                lines.addElement(word.substring(0, n));
                word = word.substring(n);
            }
            // The word, or the leftover part of a cut word, starts the next line.
            line = word;
        }
        // The pending line is always added, even when empty, so each paragraph gives at least one
        // line.
        lines.addElement(line);
    }
}
