package unnamed;

/**
 * Handles a chat command typed by the player.
 */
public final class CommandHandler {

    /**
     * Returns true when the command was handled.
     */
    public boolean handleCommand(String cmd) {
        return false;
    }
}
