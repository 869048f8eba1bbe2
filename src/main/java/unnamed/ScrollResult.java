/*
 * Output of ScrollController.advance() for one frame: the picked index, whether a selection
 * happened, and drag state.
 */
package unnamed;

public final class ScrollResult {
   public int position;
   public boolean selected;
   public boolean moving;
   private static int[] constants;

   private static void initConstants() {
      constants = new int[2];
      constants[0] = -1;
      constants[1] = 0;
   }

   /**
    * Defaults mean no item (-1) and no selection.
    */
   public ScrollResult() {
      this.position = constants[0];
      this.selected = constants[1] != 0;
   }

   static {
      initConstants();
   }
}
