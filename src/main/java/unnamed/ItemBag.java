package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Base of the full screens. Its three soft keys are Screen's slots: centerSlotItem fires on the
 * fire key, leftSlotItem on the left soft key, rightSlotItem on the right soft key. The screens name
 * them leftItem/focusItem/rightItem or leftButton/centerButton/rightButton; those are bound to the
 * slots before each dispatch and paint; without a centre item, fire works as the left soft key.
 * The loop runs update, handleInput and tick each frame.
 */
public abstract class ItemBag extends Screen {
    public static int DEFAULT_ANCHOR = Graphics.TOP | Graphics.LEFT;
    public static int DEFAULT_FLAGS = 0;
    /** Slot of the item being dispatched, -1 outside a dispatch. */
    public static int selectedSlot = -1;
    /** Height of the soft-key row above bottomY. */
    public static int rowHeight = 24;
    /** Slot whose icon is drawn active in the compact layout: 0 left, 1 centre, 2 right. */
    public static int activeSlot;
    /** Height of a touch target line. */
    public static int touchLineHeight = 20;

    public UiItem leftItem;
    public UiItem rightItem;
    public UiItem focusItem;
    public UiItem leftButton;
    public UiItem centerButton;
    public UiItem rightButton;

    /**
     * A tap released on the item: on its own box when it paints itself (posX and posY set),
     * else on its third of the soft-key row. The tap is consumed, so it fires one item once.
     */
    public static boolean isTapped(UiItem item) {
        if (!GameCanvas.pointerReleased) {
            return false;
        }
        boolean hit;
        // A coordinate of 0 counts as unset, so an item drawn at x or y 0 falls back to the
        // soft-key row.
        if (item.posX > 0 && item.posY > 0) {
            hit = GameCanvas.hitTest(item.posX, item.posY, 70, Metrics.buttonHeight);
        } else {
            // An open dialog owns the soft keys rather than the screen beneath it.
            Screen owner = GameCanvas.activeDialog != null ? GameCanvas.activeDialog : GameCanvas.current;
            // Any item in neither the left nor the centre slot is tested as the right third,
            // including an item bound to no slot.
            int slot = item == owner.leftSlotItem ? 0 : item == owner.centerSlotItem ? 1 : 2;
            // For example, a width of 240 gives thirds starting at 0, 80 and 160, each 80 wide.
            hit = GameCanvas.hitTest(slot * GameCanvas.width / 3, GameCanvas.bottomY - rowHeight, GameCanvas.width / 3, rowHeight);
        }
        if (hit) {
            // Consuming the release stops a second item from matching the same tap.
            GameCanvas.pointerReleased = false;
        }
        return hit;
    }

    /** Binds the screen's own item names to the slots; with no centre item, fire is the left soft key. */
    private void bindItems() {
        // The leftItem names win over the leftButton names. If neither set is present, the slots
        // keep whatever the screen assigned to them directly.
        if (leftItem != null || rightItem != null) {
            leftSlotItem = leftItem;
            centerSlotItem = focusItem;
            rightSlotItem = rightItem;
        } else if (leftButton != null || rightButton != null) {
            leftSlotItem = leftButton;
            centerSlotItem = centerButton;
            rightSlotItem = rightButton;
        }
        // Fire with no centre item is passed on as the left soft key (key 5 marks key 12).
        if (centerSlotItem == null && GameCanvas.keyPressed[5]) {
            GameCanvas.keyPressed[12] = true;
        }
    }

    /** Fires the soft keys pressed this frame. */
    public void update() {
        bindItems();
        super.update();
    }

    /** Same as update, for the screens whose update is their animation. */
    public void handleInput() {
        bindItems();
        // This calls super.update rather than this.update, so a subclass override of update is not
        // run a second time.
        super.update();
    }

    /** The per-frame animation and layout step. */
    public void tick() {
        updateLayout();
    }

    public void updateLayout() {
    }

    /** Raw key codes, for screens that type text. */
    public void onKeyInput(int keyCode) {
    }

    public void paint(Graphics g) {
        // The items are bound again before painting, since the fields may have changed since
        // update.
        bindItems();
        super.paint(g);
    }

    /** Shows this screen. */
    public void onEnter() {
        GameCanvas.current = this;
    }

    /** Shows this screen with its data loaded. */
    public void loadData() {
        onEnter();
    }
}
