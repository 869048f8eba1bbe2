/*
 * Plain data holder for a key, its string value and an integer rank.
 */
package unnamed;

public final class TextEntry {
   public int rank;
   public String key;
   public String value;
}
