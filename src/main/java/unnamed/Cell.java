/*
 * Plain mutable holder for a byte kind, a byte level and an int offset.
 */
package unnamed;

public final class Cell {
   public byte kind;
   public byte level;
   public int offset;
}
