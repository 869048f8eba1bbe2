package unnamed;

/**
 * Listener for incoming packets.
 */
public interface PacketListener {
    /**
     * Called when a packet is received.
     *
     * @param packet The received packet
     */
    void onPacket(Packet packet);
}
