package unnamed;

/**
 * An NPC entry of a target list, sent by its id.
 */
public final class Bucket {
    public int id;
}
