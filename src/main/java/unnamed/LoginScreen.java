package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The login screen: account and password in two TextBoxes, a soft key that logs in and one that
 * leaves the program.
 */
public final class LoginScreen extends ItemBag implements Listener {

    public final void onEnter() {
        super.onEnter();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintScene(g);
        super.paint(g);
    }

    public final void onEvent(int id, Object data) {
    }
}
