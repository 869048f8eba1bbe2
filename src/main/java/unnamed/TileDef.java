package unnamed;

/**
 * Static description shared by every tile built from the same entry in Tile2.defs.
 */
public final class TileDef {
   public String[][] grid;
   /**
    * This and the two slot fields index into Assets.frameSets for the three drawn layers.
    */
   public int index;
   /**
    * Drawn as the tile's name label.
    */
   public String name;
   public int type;
   public int slot;
   public int slotB;
}
