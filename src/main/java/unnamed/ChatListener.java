package unnamed;

/**
 * Receiver of what the chat panel sends.
 */
public interface ChatListener {
    void onMessage(String text, String partnerName);

    void onClose();
}
