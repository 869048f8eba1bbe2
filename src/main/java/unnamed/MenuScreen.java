/*
 * Runs a menu whose two rows choose a language: keys or a touch pick a row, and confirming saves
 * the chosen index, reloads strings and opens the login screen. onEnter must run before the
 * others, since it picks the background scene, sizes and centres the panel, and builds the
 * soft-key items. On each frame update handles input, tick advances the shared Assets.scrollPhase,
 * and paint draws the scene, panel, title and rows at the positions onEnter computed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends ItemBag implements Listener {

    private static int[] constants;
    /**
     * Starts at -1, with no row highlighted; onEvent treats any value but 0 as the second row.
     */
    private int selectedIndex = constants[0];
    private int left;
    private int top;
    private int width;
    private int height;

    static {
        initConstants();
    }

    public final void update() {
        // any of the navigation keys toggles between the two entries
        if (!isZero(main.game.keyPressed[constants[1]] ? 1 : 0)
                || !isZero(main.game.keyPressed[constants[5]] ? 1 : 0)
                || !isZero(main.game.keyPressed[constants[4]] ? 1 : 0)
                || isNonZero(main.game.keyPressed[constants[31]] ? 1 : 0)) {
            // From 0 the next index is 1, and from any other value, -1 included, it is 0, so
            // repeated presses alternate between the rows.
            int nextIndex;
            if (isZero(selectedIndex)) {
                nextIndex = constants[6];
                boolean flag0 = true;
                boolean flag1 = false;
                if (flag0 == flag1) {
                    return;
                }
            } else {
                nextIndex = constants[2];
            }
            selectedIndex = nextIndex;
        }
        // While the pointer is held inside the row area (from left+10, top+45, width-10 wide, 70
        // tall), the current choice is confirmed on every frame; on the press itself the row is
        // first read from the touch height.
        if (isNonZero(main.game.pointerDown ? 1 : 0)
                && isNonZero(main.game.hitTest(left + constants[15], top + constants[33],
                width - constants[15], constants[34]) ? 1 : 0)) {
            if (isNonZero(main.game.pointerPressed ? 1 : 0)) {
                // Example: pointerY = top+85 gives 40 / 35 = 1, the second row.
                selectedIndex = (main.game.pointerY - (top + constants[33])) / constants[19];
            }
            onEvent(constants[16], null);
        }
        super.update();
        main.game.flushInput();
    }

    /**
     * setScreen receives the scene picked on the previous entry, because the new random pick comes
     * after it; screenMode 2 uses screen 0 instead.
     */
    public final void onEnter() {
        Assets.viewHeight = main.game.height;
        if (isEqual(main.game.screenMode, constants[1])) {
            main.game.setScreen(constants[2]);
            boolean flag0 = false;
            boolean flag1 = false;
            if (flag0 != flag1) {
                return;
            }
        } else {
            main.game.setScreen(MapRenderer.menuScene);
        }
        super.onEnter();
        if (isNotNull(Assets.cachedMenu)) {
            Assets.cachedMenu = null;
        }
        // random scene from the clock, with two values replaced by a fixed one
        if (!isNotEqual(MapRenderer.menuScene =
                (byte) (System.currentTimeMillis() % 9L),
                constants[3])
                || isEqual(MapRenderer.menuScene, constants[4])) {
            // millis % 9 gives 0 to 8, and 5 or 6 become 4, so the scene is one of 0 to 4, 7 or 8.
            MapRenderer.menuScene = (byte) constants[5];
        }
        Assets.setEnabled(constants[6] != 0);
        Assets.scrollPhase = constants[7];
        // The panel is 170 by 175, or 126 by 160 on a screen that is 128 wide or at most 208 tall.
        width = constants[8];
        height = constants[9];
        if (!isNotEqual(main.game.width, constants[10])
                || isAtMost(main.game.height, constants[11])) {
            width = constants[12];
            height = constants[13];
        }
        // Centres by halving each side separately; a 240 by 320 screen gives left 120 - 85 = 35
        // and top 160 - 87 = 73, with no lift because 320 exceeds 250.
        left = (main.game.width / constants[1]) - (width / constants[1]);
        top = (main.game.height / constants[1]) - (height / constants[1]);
        if (isAtMost(main.game.height, constants[14])) {
            top -= constants[15];
        }
        String startText;
        if (isNonZero(main.game.landscape ? 1 : 0)) {
            startText = "";
        } else {
            startText = Strings.startLabel;
        }
        // The left key sends event 1000 to onEvent here, and has no label in landscape; the right
        // key sends 8885 to the game's active listener.
        super.leftSlotItem = new UiItem(startText, this, constants[16], null);
        super.rightSlotItem = new UiItem(Strings.backLabel,
                main.game.activeListener, constants[17], null);
        // Portrait starts on row 0 and landscape on no row, where a bare confirm picks the second
        // row.
        selectedIndex = constants[0];
        if (isZero(main.game.landscape ? 1 : 0)) {
            selectedIndex = constants[2];
        }
        // On landscape screens at least 320 wide, both keys sit 26 pixels above the bottom, at
        // centre-35 and centre+88.
        if (isNonZero(main.game.landscape ? 1 : 0)
                && isAtLeast(main.game.width, constants[18])) {
            super.leftSlotItem.posX = (main.game.width / constants[1]) - constants[19];
            super.rightSlotItem.posX = (main.game.width / constants[1]) + constants[20];
            super.rightSlotItem.posY = main.game.height - constants[21];
            super.leftSlotItem.posY = super.rightSlotItem.posY;
        }
    }

    public final void tick() {
        // Steps the phase by 1 and restarts it at 100 once it passes 100 + 3 * width; at width 240
        // it runs from 100 to 820.
        if (isGreater(Assets.scrollPhase += constants[6],
                constants[7] + (main.game.width * constants[32]))) {
            Assets.scrollPhase = constants[7];
        }
        super.tick();
    }

    public final void paint(Graphics g) {
        g.setColor(constants[2]);
        g.fillRect(constants[2], constants[2], main.game.width, main.game.height);
        main.game.paintScene(g);
        UiDraw.drawFramedPanel(left, top, width, height, g);
        g.setColor(UiDraw.statusBarHeight);
        // The pill is the title width plus 22 and starts 12 left of the text, so it overhangs 12
        // on the left and 10 on the right; it is 24 tall at top+7, with arcs of 6.
        g.fillRoundRect(main.game.centerX - (Assets2.font.stringWidth(Strings.titleText)
                / constants[1]) - constants[22], top + constants[23],
                Assets2.font.stringWidth(Strings.titleText) + constants[24],
                constants[25], constants[4], constants[4]);
        g.setColor(UiDraw.primaryColor);
        g.drawRoundRect(main.game.centerX - (Assets2.font.stringWidth(Strings.titleText)
                / constants[1]) - constants[22], top + constants[23],
                Assets2.font.stringWidth(Strings.titleText) + constants[24],
                constants[25], constants[4], constants[4]);
        Assets2.font.drawString(g, Strings.titleText, main.game.centerX,
                top + constants[22], constants[1]);
        // Rows start at top+50 and sit 35 apart; each is 28 tall and inset 10 from both panel
        // sides, which leaves 7-pixel gaps; the selected row is filled and outlined again in the
        // highlight colours.
        int y = top + constants[26];
        for (int i = constants[2]; !isAtLeast(i, Strings.menuItems.length); ++i) {
            g.setColor(UiDraw.statusBarHeight);
            g.fillRect(left + constants[15], y + i * constants[19],
                    width - constants[27], constants[28]);
            g.setColor(constants[29]);
            g.drawRect(left + constants[15], y + i * constants[19],
                    width - constants[27], constants[28]);
            if (isEqual(i, selectedIndex)) {
                g.setColor(UiDraw.primaryColor);
                g.fillRect(left + constants[15], y + i * constants[19],
                        width - constants[27], constants[28]);
                g.setColor(constants[30]);
                g.drawRect(left + constants[15], y + i * constants[19],
                        width - constants[27], constants[28]);
            }
            Assets2.textRenderer.drawString(g, Strings.menuItems[i],
                    left + width / constants[1],
                    y + i * constants[19] + constants[31], constants[1]);
        }
        super.paint(g);
        UiDraw.drawItemSlots(g, super.centerSlotItem, super.leftSlotItem,
                super.rightSlotItem);
    }

    /**
     * Only id 1000 acts: row 0 gives language index 0 and any other value gives 1, which is stored
     * under "indLanguage", applied with reloadStrings and committed before the refresh and the
     * login screen's onEnter.
     */
    public final void onEvent(int id, Object data) {
        switch (id) {
            case 1000: {
                int languageIndex;
                main.game.activeDialog = null;
                if (isZero(selectedIndex)) {
                    languageIndex = constants[2];
                    boolean flag0 = false;
                    boolean flag1 = false;
                    if (flag0 != flag1) {
                        return;
                    }
                } else {
                    languageIndex = constants[6];
                }
                Strings.languageIndex = languageIndex;
                Point.store("indLanguage", Strings.languageIndex);
                Strings.reloadStrings();
                Point.commit();
                main.game.refresh();
                main.game.loginScreen.onEnter();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Comparison helpers used in place of plain operators; booleans are passed in as 1 or 0.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }

    private static boolean isNotEqual(int value, int other) {
        return value != other;
    }

    private static boolean isAtLeast(int value, int other) {
        return value >= other;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isAtMost(int value, int other) {
        return value <= other;
    }

    private static boolean isGreater(int value, int other) {
        return value > other;
    }

    /**
     * The static block runs this before any instance exists, so field initialisers that read index
     * 0 see -1.
     */
    private static void initConstants() {
        constants = new int[35];
        constants[0] = -1;
        constants[1] = 2;
        constants[2] = 0;
        constants[3] = 5;
        constants[4] = 6;
        constants[5] = 4;
        constants[6] = 1;
        constants[7] = 100;
        constants[8] = 170;
        constants[9] = 175;
        constants[10] = 128;
        constants[11] = 208;
        constants[12] = 126;
        constants[13] = 160;
        constants[14] = 250;
        constants[15] = 10;
        constants[16] = 1000;
        constants[17] = 8885;
        constants[18] = 320;
        constants[19] = 35;
        constants[20] = 88;
        constants[21] = 26;
        constants[22] = 12;
        constants[23] = 7;
        constants[24] = 22;
        constants[25] = 24;
        constants[26] = 50;
        constants[27] = 20;
        constants[28] = 28;
        constants[29] = 0x574949;
        constants[30] = 0xa8a8a8;
        constants[31] = 8;
        constants[32] = 3;
        constants[33] = 45;
        constants[34] = 70;
    }
}
