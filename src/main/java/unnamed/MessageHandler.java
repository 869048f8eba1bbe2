package unnamed;

/**
 * Handles the server's messages and the end of the connection.
 */
public final class MessageHandler {

    public void handle(Packet p) {
    }

    /**
     * The connection was lost.
     */
    public void reset() {
    }

    /**
     * The connection failed at the start.
     */
    public void stop() {
    }
}
