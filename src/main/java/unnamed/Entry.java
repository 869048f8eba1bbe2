package unnamed;

/**
 * A job for RenderLoop: category is the number of sends.
 */
public final class Entry {
    public int category;
}
