/*
 * Plain holder of scroll bounds: origin and limit come from the constructor, and current starts at
 * limit.
 */
package unnamed;

public final class ScrollRange {
   public int origin;
   public int limit;
   public int span;
   public int current;
   public boolean enabled;
   private static int[] constants;

   /**
    * span starts at 3 and enabled at false.
    */
   public ScrollRange(int origin, int limit) {
      this.span = constants[0];
      this.origin = origin;
      this.limit = limit;
      this.current = limit;
      this.enabled = constants[1] != 0;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 3;
      constants[1] = 0;
   }

   static {
      initConstants();
   }
}
