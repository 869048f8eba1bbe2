/*
 * Shows a message box near the bottom of the screen as the active dialog. `layout` word-wraps the
 * text to the panel width, places up to three `UiItem`s in a row around the screen's horizontal
 * centre, and sizes the panel from the line count. `paint` draws the framed panel, an optional
 * hint and the text lines centred vertically, then defers to `Screen`. `update` counts `timer`
 * down and closes the dialog when it reaches one. `layout` must run before `paint`, because
 * `paint` reads `lines` and `height`.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class TextPanel extends Screen {

    /**
     * Wrapped text lines, null until `layout` runs.
     */
    private String[] lines;
    private int height;
    /**
     * Countdown read by `update`. It closes the dialog only if a decrement lands exactly on 1, so
     * a starting value of 1 reaches 0 without closing.
     */
    public int timer;
    public boolean showHint;
    private static int[] constantTable;
    /**
     * Safe to read `constantTable` here: the class initializer has already run before any
     * constructor executes.
     */
    private int columnOffset = constantTable[0];

    static {
        initConstantTable();
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Wrap width is the screen width minus twice `columnOffset` (shifted left by 1) minus
     * `constantTable[4]`. The left and right items move closer to the centre when there is no
     * centre item.
     */
    public final void layout(String text, UiItem second, UiItem first, UiItem third) {
        lines = Assets2.font.wrapText(text, GameCanvas.width - ((columnOffset << constantTable[3]) + constantTable[4]));
        leftSlotItem = second;
        super.centerSlotItem = first;
        super.rightSlotItem = third;
        if (isNotNull(first)) {
            // Dividing the width by 2 (`constantTable[5]`) finds the screen centre. Every item
            // shares the same `posY` above the bottom edge.
            super.centerSlotItem.posX = GameCanvas.width / constantTable[5] - constantTable[6];
            super.centerSlotItem.posY = GameCanvas.height - constantTable[7];
            if (isNotNull(second)) {
                this.leftSlotItem.posX = GameCanvas.width / constantTable[5] - constantTable[8];
                this.leftSlotItem.posY = GameCanvas.height - constantTable[7];
            }
            if (isNotNull(third)) {
                super.rightSlotItem.posX = GameCanvas.width / constantTable[5] + constantTable[9];
                super.rightSlotItem.posY = GameCanvas.height - constantTable[7];
                "".length();
                if (((0xb3 ^ 0x95 ^ (0xe3 ^ 0x89)) & (0xfe ^ 0xb8 ^ (0xbe ^ 0xb4) ^ -" ".length())) > " ".length()) {
                    return;
                }
            }
        } else {
            if (isNotNull(second)) {
                this.leftSlotItem.posX = GameCanvas.width / constantTable[5] - constantTable[10];
                this.leftSlotItem.posY = GameCanvas.height - constantTable[7];
            }
            if (isNotNull(third)) {
                super.rightSlotItem.posX = GameCanvas.width / constantTable[5] + constantTable[2];
                super.rightSlotItem.posY = GameCanvas.height - constantTable[7];
            }
        }
        // `layout` resets the hint flag, so callers wanting a hint must set `showHint` after
        // calling `layout`.
        showHint = constantTable[11] != 0;
        height = constantTable[10];
        // Short texts keep the fixed height from `constantTable[10]`. From `constantTable[12]`
        // lines upward, the height grows by one line height per line, plus padding.
        if (isAtLeast(lines.length, constantTable[12])) {
            height = lines.length * Assets2.font.getLineHeight() + constantTable[13];
        }
    }

    public final void show() {
        // Lays out the text before publishing the panel as `activeDialog`, so the first `paint`
        // already finds `lines` and `height` filled in.
        layout(Strings.defaultMessage, null, null, null);
        GameCanvas.activeDialog = this;
    }

    public TextPanel() {
        // Screens no wider than `constantTable[1]` use the narrower margin `constantTable[2]`
        // instead of the default.
        if (isAtMost(GameCanvas.width, constantTable[1])) {
            this.columnOffset = constantTable[2];
        }
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }

    private static boolean isAtMost(int value, int other) {
        return value <= other;
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    public final void paint(final Graphics graphics) {
        // The panel bottom sits `constantTable[14]` pixels above the screen bottom, and its top
        // moves up as `height` grows.
        final int top = GameCanvas.height - height - constantTable[14];
        UiDraw.drawFramedPanel(columnOffset, top, GameCanvas.width - (columnOffset << constantTable[3]), height, graphics);
        // Centres the text block in the panel: the free space is halved, then the start is moved
        // up 2 pixels.
        int y = top + (height - lines.length * Assets2.font.getLineHeight()) / constantTable[5] - constantTable[5];
        if (isNonZero(showHint ? 1 : 0)) {
            // With the hint shown, the text shifts down 8 pixels and the hint is drawn above the
            // first line.
            y += 8;
            GameCanvas.drawHint(GameCanvas.centerX, y - constantTable[15], graphics);
        }
        int i = constantTable[11];
        "".length();
        if (" ".length() <= 0) {
            return;
        }
        while (!isAtLeast(i, lines.length)) {
            Assets2.font.drawString(graphics, lines[i], GameCanvas.centerX, y, constantTable[5]);
            ++i;
            y += Assets2.font.getLineHeight();
        }
        // Called last, so whatever `Screen` paints appears over the panel and text.
        super.paint(graphics);
    }

    public final void update() {
        // Example: a timer of 3 becomes 2 on one tick and 1 on the next, at which point the dialog
        // closes and the timer takes `constantTable[11]`.
        if (isPositive(timer)) {
            timer -= constantTable[3];
            if (isEqual(this.timer, constantTable[3])) {
                GameCanvas.closeDialog();
                this.timer = constantTable[11];
            }
        }
        // Runs on every tick, whether or not the timer is active.
        super.update();
    }

    private static boolean isAtLeast(int value, int other) {
        return value >= other;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Fills the lookup table of numeric constants used by this class
    private static void initConstantTable() {
        constantTable = new int[16];
        constantTable[0] = 0xdd ^ 0x8a ^ (0xf4 ^ 0xbd);
        constantTable[1] = (0xe0 ^ 0xb9) + (6 ^ 0x5d) - (0xbd ^ 0xc3) + (0xba ^ 0xc0);
        constantTable[2] = 0xcd ^ 0xc6 ^ " ".length();
        constantTable[3] = " ".length();
        constantTable[4] = 0x44 ^ 0x6c;
        constantTable[5] = "  ".length();
        constantTable[6] = 73 + 71 - 92 + 88 ^ 88 + 64 - 118 + 141;
        constantTable[7] = 0xb9 ^ 0xa3;
        constantTable[8] = 0x62 ^ 5 ^ (0xbf ^ 0xab);
        constantTable[9] = 120 + 93 - 94 + 11 ^ 77 + 78 - 84 + 104;
        constantTable[10] = 6 ^ 0x76 ^ (0x2f ^ 0xf);
        constantTable[11] = (0x69 ^ 0x5f) & ~(0x2c ^ 0x1a);
        constantTable[12] = 0xc4 ^ 0xc1;
        constantTable[13] = 0x15 ^ 0x1c ^ (0x63 ^ 0x7e);
        constantTable[14] = 0x93 ^ 0xb5;
        constantTable[15] = 70 + 74 - 21 + 46 ^ 95 + 69 - 92 + 93;
    }

}
