/*
 * Static drawing helpers for framed panels, sprite-sheet label strips, a bottom status bar and
 * three bottom item slots, all reading one palette kept in static fields. The static initializer
 * fills the constants table and only then calls initDefaults, which copies from it; clearColors
 * zeroes the palette and initDefaults restores it. The methods change the Graphics colour, and
 * drawBorderedLabel also the clip, without restoring them, so callers own that state.
 * GameCanvas.compactLayout is read on every call and switches between two looks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class UiDraw {
    /**
     * Height reserved by drawStatusBar above GameCanvas.bottomY: 24 after initDefaults, 0 after
     * clearColors.
     */
    public static int statusBarHeight;
    /**
     * In this class only backgroundColor (panels, fillBackground) and altBackgroundColor
     * (fillAltBackground) are read; initDefaults and clearColors set all five.
     */
    public static int lightColor;
    public static int backgroundColor;
    public static int primaryColor;
    public static int altBackgroundColor;
    public static int accentColor;
    
    /**
     * Many entries act as small numbers: index 11 is 0, 8 is 1, 12 is 2 and 7 is 3.
     */
    private static int[] constants;

    public UiDraw() {
    }

    /**
     * With statusBarHeight at 0, a later non-compact drawStatusBar paints just a 1-pixel black row
     * at bottomY and the grey row one below it.
     */
    public static void clearColors() {
        UiDraw.backgroundColor = constants[11];
        UiDraw.altBackgroundColor = constants[11];
        UiDraw.primaryColor = constants[11];
        UiDraw.accentColor = constants[11];
        UiDraw.lightColor = constants[11];
        UiDraw.statusBarHeight = constants[11];
    }

    /**
     * Palette from entries 0 to 4 and statusBarHeight 24; the static initializer calls this, so
     * these values hold from first use.
     */
    public static void initDefaults() {
        UiDraw.backgroundColor = constants[0];
        UiDraw.altBackgroundColor = constants[1];
        UiDraw.primaryColor = constants[2];
        UiDraw.accentColor = constants[3];
        UiDraw.lightColor = constants[4];
        UiDraw.statusBarHeight = constants[5];
    }

    /**
     * Draws a framed panel, then each string on its own row at x + width/2. The first row goes at
     * y + 20 minus one line height and each next row one line lower: y = 100 with 12-pixel lines
     * gives 108, 120, 132. Rows are not limited by height; an empty array draws only the panel.
     */
    public static void drawTextLines(Graphics g, int x, int y, int width, int height, String[] lines) {
        UiDraw.drawFramedPanel(x, y, width, height, g);
        int lineY = y + constants[25] - Assets2.font.getLineHeight();
        for(int i = constants[11]; !(i >= lines.length); i++) {
            Assets2.font.drawText(g, lines[i], x + width / constants[12], lineY, constants[12]);
            lineY += Assets2.font.getLineHeight();
        }

    }

    public static void fillAltBackground(int x, int y, int width, int height, Graphics g) {
        g.setColor(UiDraw.altBackgroundColor);
        g.fillRect(x, y, width, height);
    }

    public static void fillBackground(int x, int y, int width, int height, Graphics g) {
        g.setColor(UiDraw.backgroundColor);
        g.fillRect(x, y, width, height);
    }

    public static void drawFramedPanel(int x, int y, int width, int height, Graphics g) {
        g.setColor(UiDraw.backgroundColor);
        g.fillRect(x, y, width, height);
        g.setColor(constants[11]);
        // Since drawRect covers width+1 pixels, this black outline spans x-2 to x+width+1, the
        // next x-1 to x+width and the innermost x to x+width-1, on the fill's own edge.
        g.drawRect(x - constants[12], y - constants[12], width + constants[7], height + constants[7]);
        g.setColor(constants[26]);
        g.drawRect(x - constants[8], y - constants[8], width + constants[8], height + constants[8]);
        g.setColor(constants[27]);
        g.drawRect(x, y, width - constants[8], height - constants[8]);
        // Compact layout adds ornaments: all of iconImages[0] at top-left (anchor 20, TOP|LEFT),
        // then its regionWidth x regionHeight region from the origin mirrored at top-right,
        // mirrored and turned 180 degrees at bottom-left and turned 180 degrees at bottom-right,
        // plus iconImages[1] centred at (x + width/2, y - 4).
        if(GameCanvas.compactLayout) {
            g.drawImage(GameCanvas.iconImages[constants[11]], x - constants[10], y - constants[7], constants[25]);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[12], x + width + constants[10], y - constants[7], ConstantTables.value24);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[8], x - constants[10], y + height + constants[7], ConstantTables.value36);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[7], x + width + constants[10], y + height + constants[7], ConstantTables.value40);
            g.drawImage(GameCanvas.iconImages[constants[8]], x + width / constants[12], y - constants[10], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Same frame and compact ornaments as drawFramedPanel, but the interior is not filled, so what
     * is already drawn there stays visible.
     */
    public static void drawBorder(int x, int y, int width, int height, Graphics g) {
        g.setColor(constants[11]);
        g.drawRect(x - constants[12], y - constants[12], width + constants[7], height + constants[7]);
        g.setColor(constants[26]);
        g.drawRect(x - constants[8], y - constants[8], width + constants[8], height + constants[8]);
        g.setColor(constants[27]);
        g.drawRect(x, y, width - constants[8], height - constants[8]);
        if(GameCanvas.compactLayout) {
            g.drawImage(GameCanvas.iconImages[constants[11]], x - constants[10], y - constants[7], constants[25]);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[12], x + width + constants[10], y - constants[7], ConstantTables.value24);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[8], x - constants[10], y + height + constants[7], ConstantTables.value36);
            g.drawRegion(GameCanvas.iconImages[constants[11]], constants[11], constants[11], GameCanvas.regionWidth, GameCanvas.regionHeight, constants[7], x + width + constants[10], y + height + constants[7], ConstantTables.value40);
            g.drawImage(GameCanvas.iconImages[constants[8]], x + width / constants[12], y - constants[10], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Builds a strip 27 pixels tall from 29-pixel-wide cells at source x 0 of Assets.spriteSheet;
     * active picks source y 81 (left cap), 135 (right cap) and 108 (middle), inactive 0, 54 and
     * 27. The label is drawn afterwards at (textX, textY), apart from the strip, so the caller
     * places it.
     */
    public static void drawTabFrame(Graphics g, boolean isActive, int x, int y, int width, int textX, int textY, String label) {
        g.setColor(constants[11]);
        int i;
        if(isActive) {
            g.drawRegion(Assets.spriteSheet, constants[11], constants[18], constants[19], constants[20], constants[11], x, y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[21], constants[19], constants[20], constants[11], x + width - constants[19], y, constants[11]);
            // This middle cell is pinned to end at the right cap and covers what the loop leaves:
            // width 150 tiles x+29, x+58, x+87 ((150-58)/29 = 3), this cell sits at x+92, the
            // right cap at x+121.
            g.drawRegion(Assets.spriteSheet, constants[11], constants[22], constants[19], constants[20], constants[11], x + width - constants[23], y, constants[11]);
            i = constants[11];

            // Below width 87 the count is 0, so only the caps and pinned cell appear, and they
            // overlap when width is under 58.
            while(!(i >= (width - constants[23]) / constants[19])) {
                g.drawRegion(Assets.spriteSheet, constants[11], constants[22], constants[19], constants[20], constants[11], x + constants[19] + i * constants[19], y, constants[11]);
                i += constants[8];
            }
        } else {
            g.drawRegion(Assets.spriteSheet, constants[11], constants[11], constants[19], constants[20], constants[11], x, y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[24], constants[19], constants[20], constants[11], x + width - constants[19], y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[20], constants[19], constants[20], constants[11], x + width - constants[23], y, constants[11]);
            i = constants[11];

            while(!(i >= (width - constants[23]) / constants[19])) {
                g.drawRegion(Assets.spriteSheet, constants[11], constants[20], constants[19], constants[20], constants[11], x + constants[19] + i * constants[19], y, constants[11]);
                i += constants[8];
            }
        }

        Assets2.font.drawText(g, label, textX, textY, constants[11]);
    }

    /**
     * Draws the same strip as drawTabFrame; height only sizes the text clip, not the 27-pixel
     * strip.
     */
    public static void drawBorderedLabel(Graphics g, boolean isActive, int x, int y, int width, int height, int textX, int textY, String label) {
        g.setColor(constants[11]);
        int i;
        if(isActive) {
            g.drawRegion(Assets.spriteSheet, constants[11], constants[18], constants[19], constants[20], constants[11], x, y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[21], constants[19], constants[20], constants[11], x + width - constants[19], y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[22], constants[19], constants[20], constants[11], x + width - constants[23], y, constants[11]);
            i = constants[11];

            while(!(i >= (width - constants[23]) / constants[19])) {
                g.drawRegion(Assets.spriteSheet, constants[11], constants[22], constants[19], constants[20], constants[11], x + constants[19] + i * constants[19], y, constants[11]);
                i += constants[8];
            }
        } else {
            g.drawRegion(Assets.spriteSheet, constants[11], constants[11], constants[19], constants[20], constants[11], x, y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[24], constants[19], constants[20], constants[11], x + width - constants[19], y, constants[11]);
            g.drawRegion(Assets.spriteSheet, constants[11], constants[20], constants[19], constants[20], constants[11], x + width - constants[23], y, constants[11]);
            i = constants[11];

            while(!(i >= (width - constants[23]) / constants[19])) {
                g.drawRegion(Assets.spriteSheet, constants[11], constants[20], constants[19], constants[20], constants[11], x + constants[19] + i * constants[19], y, constants[11]);
                i += constants[8];
            }
        }

        // The clip (x+3, y+1, width-4, height-4) stays set on return, so later drawing on this
        // Graphics is confined until the caller resets it.
        g.setClip(x + constants[7], y + constants[8], width - constants[10], height - constants[10]);
        Assets2.font.drawText(g, label, textX, textY, constants[11]);
    }

    /**
     * Non-compact only: a full-width black bar from bottomY - statusBarHeight through bottomY,
     * then a 1-pixel line of colour 0x888888 one row below its top; bottomY 320 and height 24 give
     * rows 296 to 320 and the line at 297.
     */
    public static void drawStatusBar(Graphics g) {
        if(!GameCanvas.compactLayout) {
            g.setColor(constants[11]);
            g.fillRect(constants[11], GameCanvas.bottomY - statusBarHeight, GameCanvas.width, statusBarHeight + constants[8]);
            g.setColor(constants[17]);
            g.fillRect(constants[11], GameCanvas.bottomY - (statusBarHeight - constants[8]), GameCanvas.width, constants[8]);
        }

    }

    public static void drawItemSlots(Graphics g, UiItem left, UiItem center, UiItem right) {
        // Compact uses the small font and a 3-pixel text drop, otherwise the regular font and 1
        // pixel; text rows sit at bottomY - ItemBag.rowHeight + 4 + that drop.
        Assets2 font = GameCanvas.compactLayout?Assets2.smallFont:Assets2.font;
        int yOffset = GameCanvas.compactLayout?constants[7]:constants[8];
        if(!GameCanvas.compactLayout) {
            // Non-compact: each non-null slot is drawn as text at x 5, GameCanvas.centerX and
            // width - 5 in turn.
            if(left != null) {
                font.drawText(g, left.text, constants[9], GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[11]);
            }
            if(center != null) {
                font.drawText(g, center.text, GameCanvas.centerX, GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[12]);
            }
            if(right != null) {
                // An image replaces the right slot's text, anchored by 10 (RIGHT|VCENTER) at
                // (width - 5, bottomY - 11).
                if(right.image != null) {
                    g.drawImage(right.image, GameCanvas.width - constants[9], GameCanvas.bottomY - constants[13], constants[14]);
                } else {
                    font.drawText(g, right.text, GameCanvas.width - constants[9], GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[8]);
                }
            }
        } else {
            // A slot is skipped when null or when its text measures 0 pixels; if posX and posY are
            // both positive the item paints itself, otherwise an icon at x 1 (then centerX - 35,
            // width - 71) and text at x 35 (then centerX, width - 35).
            if(left != null && font.textWidth(left.text) > constants[11]) {
                if(left.posX > constants[11] && left.posY > constants[11]) {
                    left.paint(g);
                } else {
                    // activeSlot 0, 1 and 2 mark the left, centre and right slot respectively as
                    // active, and only that slot gets activeIcon.
                    if(ItemBag.activeSlot == constants[11]) {
                        g.drawImage(Assets.activeIcon, constants[8], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    } else {
                        g.drawImage(Assets.inactiveIcon, constants[8], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    }

                    font.drawText(g, left.text, constants[15], GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[12]);
                }
            }

            if(center != null && font.textWidth(center.text) > constants[11]) {
                if(center.posX > constants[11] && center.posY > constants[11]) {
                    center.paint(g);
                } else {
                    if(ItemBag.activeSlot == constants[8]) {
                        g.drawImage(Assets.activeIcon, GameCanvas.centerX - constants[15], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    } else {
                        g.drawImage(Assets.inactiveIcon, GameCanvas.centerX - constants[15], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    }

                    font.drawText(g, center.text, GameCanvas.centerX, GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[12]);
                }
            }

            if(right != null && font.textWidth(right.text) > constants[11]) {
                if(right.posX > constants[11] && right.posY > constants[11]) {
                    right.paint(g);
                } else {
                    if(ItemBag.activeSlot == constants[12]) {
                        g.drawImage(Assets.activeIcon, GameCanvas.width - constants[16], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    } else {
                        g.drawImage(Assets.inactiveIcon, GameCanvas.width - constants[16], GameCanvas.bottomY - ItemBag.rowHeight + constants[8], constants[11]);
                    }

                    font.drawText(g, right.text, GameCanvas.width - constants[15], GameCanvas.bottomY - ItemBag.rowHeight + constants[10] + yOffset, constants[12]);
                }
            }
        }

    }


    static {
        UiDraw.constants = new int[28];
        UiDraw.constants[0] = 0x642200;
        UiDraw.constants[1] = 0x923200;
        UiDraw.constants[2] = 0x3C1400;
        UiDraw.constants[3] = 0xE84F00;
        UiDraw.constants[4] = 0xFFFFFF;
        UiDraw.constants[5] = 24;
        UiDraw.constants[6] = 25;
        UiDraw.constants[7] = 3;
        UiDraw.constants[8] = 1;
        UiDraw.constants[9] = 5;
        UiDraw.constants[10] = 4;
        UiDraw.constants[11] = 0;
        UiDraw.constants[12] = 2;
        UiDraw.constants[13] = 11;
        UiDraw.constants[14] = 10;
        UiDraw.constants[15] = 35;
        UiDraw.constants[16] = 71;
        UiDraw.constants[17] = 0x888888;
        UiDraw.constants[18] = 81;
        UiDraw.constants[19] = 29;
        UiDraw.constants[20] = 27;
        UiDraw.constants[21] = 135;
        UiDraw.constants[22] = 108;
        UiDraw.constants[23] = 58;
        UiDraw.constants[24] = 54;
        UiDraw.constants[25] = 20;
        UiDraw.constants[26] = 0xD4D4D4;
        UiDraw.constants[27] = 0x574949;
        // Passes constants[6], which is 25, to NHQuyet.regClass before the palette is set.
        NHQuyet.regClass(UiDraw.constants[6]);
        // Runs after every assignment above, so the palette fields get the entries just filled.
        UiDraw.initDefaults();
    }
}
