/*
 * Base for screens with three soft-key slots (left, centre, right), each holding an optional
 * UiItem. handleKey turns device key codes into flags in main.instance's keyHold and keyPressed
 * arrays. update then consumes those pressed flags, or taps on the slot items, to fire each slot's
 * action, and afterwards refreshes status and panels. paint resets translation and clip to the
 * full screen before drawing the status bar and the slots. Because handleKey only sets flags and
 * update clears them, a press fires its slot once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {
    private static int[] constants;
    public UiItem centerSlotItem;
    public UiItem leftSlotItem;
    public UiItem rightSlotItem;

    static {
        initConstants();
    }

    public void handleKey(int keyCode) {
        // Each case pair writes one array index, and both keyHold and keyPressed are set to true,
        // since constants[2] is 1. Codes not listed leave the arrays unchanged.
        switch (keyCode) {
            case -39:
            case -2:
                main.instance.keyHold[constants[1]] = constants[2] != 0;
                main.instance.keyPressed[constants[1]] = constants[2] != 0;
                return;
            case -38:
            case -1:
                main.instance.keyHold[constants[3]] = constants[2] != 0;
                main.instance.keyPressed[constants[3]] = constants[2] != 0;
                return;
            case -22:
            case -7:
                main.instance.keyHold[constants[4]] = constants[2] != 0;
                main.instance.keyPressed[constants[4]] = constants[2] != 0;
                return;
            case -21:
            case -6:
                main.instance.keyHold[constants[5]] = constants[2] != 0;
                main.instance.keyPressed[constants[5]] = constants[2] != 0;
                return;
            // Codes -5 and 10 set index constants[6], which update reads for the centre slot.
            // Codes -7 and -22 feed the right slot through constants[4], and -6 and -21 feed the
            // left slot through constants[5].
            case -5:
            case 10:
                main.instance.keyHold[constants[6]] = constants[2] != 0;
                main.instance.keyPressed[constants[6]] = constants[2] != 0;
                return;
        }

    }

    /**
     * A slot fires when its flag is active or its item is tapped. The active flag and autoSelect
     * are cleared before dispatch, so one press fires once.
     */
    public void update() {
        if (isNotNull(this.centerSlotItem)) {
            if (!isZero(main.instance.keyPressed[constants[6]] ? 1 : 0) || isNonZero(ItemBag.isTapped(this.centerSlotItem) ? 1 : 0)) {
                // Clearing the pressed flag before dispatch means that if the action throws, it
                // still does not fire again on the next update.
                main.instance.keyPressed[constants[6]] = constants[0] != 0;
                main.instance.autoSelect = constants[0] != 0;
                // selectedSlot is set to -1 both before and after dispatch, so the action runs
                // with no slot selected and any selection it makes is discarded afterwards.
                ItemBag.selectedSlot = constants[7];
                main.instance.pendingRefresh = constants[0] != 0;
                if (isNotNull(this.centerSlotItem)) {
                    this.centerSlotItem.dispatchAction();
                }

                ItemBag.selectedSlot = constants[7];
            }
        }

        if (isNotNull(this.leftSlotItem)) {
            if (!isZero(main.instance.keyPressed[constants[5]] ? 1 : 0) || isNonZero(ItemBag.isTapped(this.leftSlotItem) ? 1 : 0)) {
                main.instance.keyPressed[constants[5]] = constants[0] != 0;
                main.instance.autoSelect = constants[0] != 0;
                ItemBag.selectedSlot = constants[7];
                main.instance.pendingRefresh = constants[0] != 0;
                if (isNotNull(this.leftSlotItem)) {
                    this.leftSlotItem.dispatchAction();
                }

                ItemBag.selectedSlot = constants[7];
            }
        }

        if (isNotNull(this.rightSlotItem)) {
            if (!isZero(main.instance.keyPressed[constants[4]] ? 1 : 0) || isNonZero(ItemBag.isTapped(this.rightSlotItem) ? 1 : 0)) {
                main.instance.keyPressed[constants[4]] = constants[0] != 0;
                main.instance.autoSelect = constants[0] != 0;
                main.instance.pendingRefresh = constants[0] != 0;
                ItemBag.selectedSlot = constants[7];
                if (isNotNull(this.rightSlotItem)) {
                    this.rightSlotItem.dispatchAction();
                }

                ItemBag.selectedSlot = constants[7];
            }
        }

        // These refreshes run on every update, whether or not a slot fired.
        main.instance.refreshStatus();
        main.instance.refreshPanels();
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    public void paint(Graphics g) {
        // Translating by the negative of the current offset moves the origin back to the screen
        // corner, so the clip that follows covers the full width and height.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(constants[0], constants[0], main.instance.width, main.instance.height);
        UiDraw.drawStatusBar(g);
        // Passed left, centre, right, which is not the field order.
        UiDraw.drawItemSlots(g, this.leftSlotItem, this.centerSlotItem, this.rightSlotItem);
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = (0x54 ^ 0x7b) & ~(0x41 ^ 0x6e);
        constants[1] = 0x16 ^ 0x2d ^ (0x32 ^ 1);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = 0x2f ^ 0x22;
        constants[5] = 64 + 7 - 11 + 118 ^ 101 + 70 - 161 + 180;
        constants[6] = 0x5d ^ 0xd ^ (0xf6 ^ 0xa3);
        constants[7] = -" ".length();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
}
