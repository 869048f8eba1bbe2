package unnamed;

/**
 * The class of the player's character; index picks the tile type of its class NPC (Tile2.update).
 */
public final class CharClass {
    public int index;
}
