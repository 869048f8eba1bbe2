package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A one-line text input drawn on the canvas. Printable key codes add a character, the clear key
 * (-8) or its soft-key item deletes one. Mode 1 shows the text as stars (passwords).
 */
public final class TextBox implements Listener {
    /** Whether text is typed in the phone's own input screen; this client types on the canvas. */
    public static boolean nativeInput;

    /**
     * The clear key -8 and the delete soft key both remove one character, the last one typed.
     */
    public String label;
    /** Title of the phone's own input screen, when text is typed there. */
    public String title;
    public int x;
    public int y;
    public int width = 120;
    public int height = 18;
    public int lineHeight = 14;
    public boolean enabled = true;
    public boolean visible = true;
    /** The soft key that deletes a character. */
    public UiItem deleteItem = new UiItem(Strings.deleteLabel, this, 1, null);
    public boolean focused;
    private String text = "";
    private int maxLength = 40;
    private int mode;
    private int partnerId;

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s;
    }

    public void deleteChar() {
        // On empty text nothing is removed and nothing is thrown.
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public void setMaxLength(int n) {
        maxLength = n;
    }

    public void setMode(int m) {
        mode = m;
    }

    /** Id of the player a private line goes to. */
    public void setPartnerId(int id) {
        partnerId = id;
    }

    public void focus() {
        focused = true;
    }

    /** Gives the box the focus again: its caret shows. */
    public void reset() {
        focused = true;
    }

    public void handleKey(int keyCode) {
        if (!enabled) {
            return;
        }
        // A disabled box ignores every key, including the clear key.
        if (keyCode == -8) {
            deleteChar();
        } else if (keyCode >= 32 && keyCode != 127 && text.length() < maxLength) {
            text += (char) keyCode;
        }
    }

    /**
     * The id and data are ignored: any event from deleteItem removes one character.
     */
    public void onEvent(int id, Object data) {
        deleteChar();
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? UiDraw.accentColor : 0x574949);
        g.drawRect(x, y, width, height);
        String shown = text;
        // One star per character, so the length shows but the text does not.
        if (mode == 1) {
            shown = "";
            for (int i = 0; i < text.length(); i++) {
                shown += "*";
            }
        }
        // The caret blinks on a 10-frame cycle: it shows for frames 0 to 4 and hides for frames 5
        // to 9.
        if (focused && GameCanvas.frameCount / 5 % 2 == 0) {
            shown += "|";
        }
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(shown, x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }
}
