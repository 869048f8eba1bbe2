/*
 * Holds one chat tab's name, type and display lines. Messages are wrapped to a fixed width by the
 * shared font, and each line is stored as a string that starts with a style prefix. addMessage and
 * addLines follow the same steps: decide whether a UI refresh is needed, append the lines, refresh
 * if so, and then trim the oldest lines. The static constants table is filled once when the class
 * loads, before any instance runs.
 */
package unnamed;

import main.GameCanvas;

public final class MessageTab {
    private static int[] constants;
    public int type;
    public String name;
    /**
     * Each element is a display string that starts with its style prefix, such as "c3@" for a
     * sender header or "c0" for body text. trimLines keeps the list below a fixed bound.
     */
    public Layout lines = new Layout();

    static {
        initConstants();
    }

    public MessageTab() {
    }

    public MessageTab(String name, int type) {
        this.name = name;
        this.type = type;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    public final void addMessage(String sender, String text) {
        int refreshNeeded = constants[0];

        // The refresh test runs before anything is appended, so "the selection is on the last
        // line" refers to the last line before this message. For example, with 10 lines the
        // selectedIndex must be 9, because constants[1] is " ".length(), which is 1.
        if (isNonZero(GameCanvas.chatOpen ? 1 : 0)) {
            if (isSame(TabManager.getInstance().currentTab(), this)) {
                if (isEqual(GameCanvas.selectedIndex, lines.size() - constants[1])) {
                    refreshNeeded = constants[1];
                }
            }
        }

        // message header line
        lines.addElement(new StringBuffer("c3@").append(sender).toString());

        // wrap the message body
        Layout wrappedLines = TextRenderer2.font.wrap(text, constants[2]);

        int i = constants[0];
        while (!isAtLeast(i, wrappedLines.size())) {
            // Every wrapped part of the body gets the "c0" prefix, and the header line above keeps
            // its own "c3@".
            lines.addElement(new StringBuffer("c0").append(wrappedLines.elementAt(i)).toString());
            i++;
        }

        if (isNonZero(refreshNeeded)) {
            GameCanvas.getInstance().refreshUi();
        }

        // Trimming runs after the refresh, so the refreshed view may briefly include lines that
        // are about to be dropped.
        trimLines();
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (45 + 176 - 202 + 184 ^ 145 + 150 - 198 + 54) & (8 ^ 0x6e ^ (0x27 ^ 0x1d) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = (0x80 ^ 0x86) + (0x7f ^ 0x60) - -(0x60 ^ 0x4a) + (6 ^ 0x57);
        constants[3] = 86 + 54 - 110 + 154 ^ 7 + 13 - 19 + 137;
    }

    private void trimLines() {
        // Lines are always removed at index constants[1], which is 1, so element 0 survives every
        // trim and the next oldest line goes first. Removal repeats until the size is at most
        // constants[3].
        while (!isAtMost(lines.size(), constants[3])) {
            lines.removeElementAt(constants[1]);
        }
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    /**
     * Same as addMessage, but with no sender header and no style prefix of its own: each line of
     * text keeps its own prefix, on every wrapped part.
     */
    public final void addLines(String text) {
        int refreshNeeded = constants[0];

        if (isNonZero(GameCanvas.chatOpen ? 1 : 0)) {
            if (isSame(TabManager.getInstance().currentTab(), this)) {
                if (isEqual(GameCanvas.selectedIndex, lines.size() - constants[1])) {
                    refreshNeeded = constants[1];
                }
            }
        }

        String[] textLines = TextFormat.split(text, "\n");
        // Each newline-separated line is wrapped on its own, so a blank or short line still adds
        // at least as many entries as wrap returns for it.
        for (int n = constants[0]; !isAtLeast(n, textLines.length); n++) {
            Layout wrappedLines = TextRenderer2.font.wrap(textLines[n], constants[2]);
            // the parts after the first carry the line's colour prefix, if it has one
            String prefix = TextRenderer2.colourPrefix(textLines[n]);

            int i = constants[0];
            while (!isAtLeast(i, wrappedLines.size())) {
                // The first wrapped part keeps whatever prefix the source line already had. Later
                // parts have the prefix prepended again so the colour carries over.
                lines.addElement(i == 0 ? wrappedLines.elementAt(i) : prefix + wrappedLines.elementAt(i));
                i++;
            }
        }

        if (isNonZero(refreshNeeded)) {
            GameCanvas.getInstance().refreshUi();
        }

        trimLines();
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }
}
