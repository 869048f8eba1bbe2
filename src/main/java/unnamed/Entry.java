package unnamed;

/**
 * A job for RenderLoop: times is the number of sends.
 */
public final class Entry {
    /**
     * Set by the caller. Nothing here bounds it or rejects a negative value.
     */
    public int times;
}
