package unnamed;

/**
 * Static description shared by every tile built from the same entry in Tile2.defs.
 */
public final class TileDef {
   public String[][] grid;
   /**
    * This, secondSetId and firstSetId index into Assets.frameSets for the three drawn layers.
    */
   public int thirdSetId;
   /**
    * Drawn as the tile's name label.
    */
   public String name;
   public int type;
   public int secondSetId;
   public int firstSetId;
}
