package unnamed;

/**
 * Chat command chain: commands the chat does not handle itself go to commandHandler.
 */
public final class ChatUtil {
    public static CommandHandler commandHandler = new CommandHandler();
}
