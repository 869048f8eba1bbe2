package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text input drawn on the canvas, with its soft-key item.
 */
public final class TextBox {
    /** Whether text is typed in the phone's own input screen. */
    public static boolean nativeInput;

    public String label;
    public String title;
    public int posX;
    public int posY;
    public int x;
    public int y;
    public int width;
    public int height;
    public int lineHeight;
    public boolean enabled;
    public boolean visible;
    public UiItem item;
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s;
    }

    public void deleteChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public void setMaxLength(int n) {
    }

    public void setMode(int m) {
    }

    public void setHint(int id) {
    }

    public void focus() {
    }

    public void reset() {
    }

    public void handleKey(int keyCode) {
    }

    public void draw(Graphics g) {
    }

    public void paint(Graphics g) {
    }
}
