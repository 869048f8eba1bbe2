package unnamed;

public final class LabelSpec {
   /**
    * Starts hidden until visible is set.
    */
   public boolean visible = false;
   public String label;
   public short height;
   public short width;

   public LabelSpec(String label, short width, short height) {
      this.width = width;
      this.height = height;
      this.label = label;
   }
}
