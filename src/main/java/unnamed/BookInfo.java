package unnamed;

/**
 * Per-book data looked up by Citation; name holds the "#" page placeholder.
 */
public final class BookInfo {
   public int id;
   public String name;
   public int size;
}
