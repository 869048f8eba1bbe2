/*
 * Plain data holder pairing a title and id with an array of Level entries.
 */
package unnamed;

public final class Section {
   public String title;
   public Level[] items;
   public int id;
}
