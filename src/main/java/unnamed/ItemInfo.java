/*
 * Public mutable fields for one item; label defaults to empty.
 */
package unnamed;

public final class ItemInfo {
   public String label = "";
   public int height;
   public int count;
   public int index;
   public Reminder detail;
}
