package unnamed;

import java.io.DataInputStream;

import main.GameCanvas;

/**
 * Handles the server's messages (Session.lifecycle) and the end of the connection. Server
 * messages are [type][u16 length][body]; the bodies, by type:
 * <ul>
 * <li>2 message box: UTF text. Shown in a TextPanel that its key closes.</li>
 * </ul>
 */
public class MessageHandler implements Listener {

    public void handle(Packet p) {
        DataInputStream in = p.getInput();
        try {
            switch (p.type) {
                case 2:
                    showBox(in.readUTF());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection was lost: back to the login screen, with a message.
     */
    public void reset() {
        end(Strings.lostConnection);
    }

    /**
     * The connection could not be made: back to the login screen, with a message.
     */
    public void stop() {
        end(Strings.noConnection);
    }

    private void end(String text) {
        PlayerState.getInstance().clear();
        GameCanvas.reloadScreen();
        showBox(text);
    }

    /** Opens a message box: the text in a TextPanel with a close key. */
    public void showBox(String text) {
        TextPanel panel = new TextPanel();
        panel.layout(text, null, new UiItem(Strings.closeLabel, this, 1, null), null);
        GameCanvas.activeDialog = panel;
    }

    /** The message box's key closes it. */
    public void onEvent(int id, Object data) {
        GameCanvas.closeDialog();
    }
}
