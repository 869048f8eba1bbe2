package unnamed;

/**
 * Sizes of the command bar and the chat input.
 */
public final class Metrics {
    public static int buttonHeight = 24;
    public static int margin = 18;
    public static int commandBarHeight = 24;

    /**
     * True when the soft key of this command was pressed this frame.
     */
    public static boolean isCommandPressed(UiItem c) {
        return false;
    }
}
