/*
 * Lays out a 140 by 120 panel centred on the screen with the two boxes inside it, and reuses the
 * same boxes on each visit. Taps on a box become the codes -1 or -2, which onKeyInput treats as
 * focus changes rather than typed keys. The left soft key's item sends event 1 to onEvent, which
 * reads both texts, shows a wait panel and logs in from a background thread.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The login screen: account and password in two TextBoxes (up/down or a tap picks one, typed keys
 * go to it), the left soft key connects and logs in, the right one leaves the program.
 */
public final class LoginScreen extends ItemBag implements Listener {
    private TextBox account;
    private TextBox password;
    private int left;
    private int top;

    public final void onEnter() {
        left = GameCanvas.width / 2 - 70;
        top = GameCanvas.height / 2 - 70;
        // The boxes are made only on the first visit, so typed text survives a return to this
        // screen.
        if (account == null) {
            account = new TextBox();
            password = new TextBox();
            password.setMode(1);
            account.setMaxLength(20);
            password.setMaxLength(20);
            account.focus();
        }
        account.title = Strings.accountLabel;
        password.title = Strings.passwordLabel;
        account.x = password.x = left + 10;
        account.y = top + 46;
        password.y = top + 91;
        // Id 1 is the only event onEvent acts on.
        leftSlotItem = new UiItem(Strings.loginLabel, this, 1, null);
        rightSlotItem = new UiItem(Strings.backLabel, GameCanvas.activeListener, 8885, null);
        super.onEnter();
    }

    public final void update() {
        if (GameCanvas.pointerPressed) {
            if (GameCanvas.hitTest(account.x, account.y, account.width, account.height)) {
                // The codes -1 and -2 select a box, so a tap changes focus without typing.
                onKeyInput(-1);
            } else if (GameCanvas.hitTest(password.x, password.y, password.width, password.height)) {
                onKeyInput(-2);
            }
        }
        super.update();
    }

    public final void onKeyInput(int keyCode) {
        if (keyCode == -1 || keyCode == -2) {
            account.focused = keyCode == -1;
            password.focused = keyCode == -2;
        } else {
            (account.focused ? account : password).handleKey(keyCode);
        }
    }

    public final void paint(Graphics g) {
        GameCanvas.paintScene(g);
        UiDraw.drawFramedPanel(left, top, 140, 120, g);
        Assets2.font.drawText(g, Strings.loginLabel, GameCanvas.centerX, top + 8, 2);
        Assets2.font.drawText(g, account.title, account.x, account.y - 16, 0);
        Assets2.font.drawText(g, password.title, password.x, password.y - 16, 0);
        account.paint(g);
        password.paint(g);
        super.paint(g);
    }

    /** 1: connect and send the login (the handshake goes first), with a wait box until the answer. */
    public final void onEvent(int id, Object data) {
        if (id != 1) {
            return;
        }
        // The random value is written once and kept in storage after that.
        if (Point.loadString("random") == null) {
            Point.store("random", new Random().nextInt());
            Point.commit();
        }
        // The texts are read before the thread starts, which then sees fixed values.
        final String name = account.getText();
        final String pass = password.getText();
        new TextPanel().show();
        new Thread() {
            public void run() {
                // The login is sent only if the session opens.
                if (Session.get().open()) {
                    PacketSender.getInstance().sendLogin(name, pass, String.valueOf(Config.version));
                }
            }
        }.start();
    }
}
