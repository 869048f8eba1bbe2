/*
 * Holds one public int array per instance, sized three by the static initializer's constants
 * table.
 */
package unnamed;

public final class IntArrayHolder {
   private static int[] constants;
   public int[] values = new int[constants[0]];

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = "   ".length();
   }
}
