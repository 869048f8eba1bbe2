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
     * Where outgoing packets go: the session.
     */
    public static PacketListener getListener() {
        return Session.get();
    }

    /**
     * Logs out: closes the connection, resets the state of every registered class and stops the
     * automatic task.
     */
    public void clear() {
        // Disconnecting first sets running false and drops the connection before resetAll rebuilds
        // the registered state.
        Session.disconnect(Session.get());
        NHQuyet.resetAll();
        WorldScreen.task = null;
        // The 0 here is set after resetAll, so it holds even if a reset touched the player's data.
        dataSize = 0;
    }
}
