/*
 * A screen item that is either an image or a text label with a background, placed by its top-left
 * corner at posX, posY. paint draws it from the current fields, and dispatchAction sends its
 * actionId and payload to its own listener, or to the Assets instance when none is set. All fields
 * are public and can be changed between calls.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiItem {
    public Object payload;
    public String text;
    public int posX = 0;
    public int actionId;
    public boolean selected = false;
    public int posY = 0;
    public Listener listener;
    /**
     * Constructors that do not set anchor and flags rely on these initialisers for the same
     * ItemBag defaults.
     */
    public int anchor = ItemBag.DEFAULT_ANCHOR;
    public int flags = ItemBag.DEFAULT_FLAGS;
    public Image image;
    public String[] lines;

    public UiItem(String text, Listener listener, int actionId, int posX, int posY) {
        this.text = text;
        this.actionId = actionId;
        this.listener = listener;
        this.payload = null;
        this.posX = posX;
        this.posY = posY;
        this.anchor = ItemBag.DEFAULT_ANCHOR;
        this.flags = ItemBag.DEFAULT_FLAGS;
    }

    public UiItem(String text, Listener listener, int actionId, Object payload) {
        this.text = text;
        this.actionId = actionId;
        this.listener = listener;
        this.payload = payload;
    }

    /**
     * actionId 0 makes the item inert: dispatchAction ignores it.
     */
    public UiItem(String text, int posX, int posY) {
        this.text = text;
        this.actionId = 0;
        this.posX = posX;
        this.posY = posY;
    }

    public UiItem(String text, int actionId) {
        this.text = text;
        this.actionId = actionId;
    }

    public UiItem(String text, int actionId, Object payload) {
        this.text = text;
        this.actionId = actionId;
        this.payload = payload;
    }

    public final void paint(Graphics g) {
        // An image, when set, replaces the background and the text entirely.
        if (isNotNull(image)) {
            // The anchor centres horizontally and vertically, so adding half the image size
            // centres the image in a box whose top-left corner is posX, posY.
            g.drawImage(image, posX + image.getWidth() / "  ".length(), posY + image.getHeight() / "  ".length(), Graphics.HCENTER | Graphics.VCENTER);
        } else {
            // The comparison is by reference, so only the interned empty literal skips the
            // background, not an equal empty string built elsewhere.
            if (isDifferent(text, "")) {
                if (isZero(selected ? 1 : 0)) {
                    g.drawImage(Assets.normalBg, posX, posY, 0);
                    "".length();
                    if (-" ".length() > -" ".length()) {
                        return;
                    }
                } else {
                    g.drawImage(Assets.selectedBg, posX, posY, 0);
                }
            }
            // Text is drawn 36 right and 6 down from the corner, whether the background is
            // selected, normal or skipped.
            Fonts.font.drawText(g, text, posX + 36, posY + 6, "  ".length());
        }
    }

    public final void dispatchAction() {
        // Zero and negative ids send nothing.
        if (isPositive(actionId)) {
            if (isNotNull(listener)) {
                listener.onEvent(actionId, payload);
            } else {
                Assets.getInstance().dispatch(actionId, payload);
            }
        }
    }

    private static boolean isDifferent(Object left, Object right) {
        return left != right;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }
}
