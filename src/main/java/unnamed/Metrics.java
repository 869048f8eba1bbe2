package unnamed;

/**
 * Sizes of the command bar and the chat input.
 */
public final class Metrics {
    public static int buttonHeight = 24;
    public static int inputHeight = 18;
    public static int commandBarHeight = 24;

    /**
     * True when a tap was released on this command's key this frame; a missing command is never
     * pressed.
     */
    public static boolean isCommandPressed(UiItem command) {
        // The null check runs first, so ItemBag.isTapped is never called without a command.
        return command != null && ItemBag.isTapped(command);
    }
}
