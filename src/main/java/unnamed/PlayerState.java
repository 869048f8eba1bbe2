package unnamed;

/**
 * The logged-in player's data and the packet sink of the connection.
 */
public final class PlayerState {
    private static PlayerState instance;

    public int dataSize;

    public static PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    /**
     * Where outgoing packets go; null while there is no connection.
     */
    public static PacketListener getListener() {
        return null;
    }

    public void clear() {
    }
}
