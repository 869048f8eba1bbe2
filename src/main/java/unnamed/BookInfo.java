package unnamed;

/**
 * Option kind looked up by Citation; name holds the "#" value placeholder.
 */
public final class BookInfo {
   public int id;
   public String name;
   public int size;
}
