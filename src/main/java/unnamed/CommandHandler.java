package unnamed;

import main.GameCanvas;

/**
 * Handles a chat command typed by the player.
 */
public final class CommandHandler {

    /**
     * Returns true when the command was handled.
     */
    public boolean handleCommand(String cmd) {
        // The match is exact and case-sensitive. Any other text returns false.
        if (cmd.equals("td")) {
            // auto-fight on or off: WorldScreen runs the task each frame while it is on
            if (WorldScreen.task == null) {
                WorldScreen.task = new AutoAttack();
                // The task is reset before WorldScreen can run it for the first time.
                WorldScreen.task.reset();
                GameCanvas.showMessage(WorldScreen.task + ": " + Strings.onLabel);
            } else {
                // The message is built before the task is cleared, because it names the task.
                GameCanvas.showMessage(WorldScreen.task + ": " + Strings.offLabel);
                WorldScreen.task = null;
            }
            return true;
        }
        if (cmd.equals("pk")) {
            // the name list: items made afresh, as the menu's constructor appends the stored names
            DogListMenu._cinitclone();
            new DogListMenu().showList();
            return true;
        }
        return false;
    }
}
