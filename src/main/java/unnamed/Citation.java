package unnamed;

/**
 * An option of an item: its kind (info) and its value; the kind's name carries a "#" placeholder
 * for the value.
 */
public final class Citation {
   public int value;
   public BookInfo info;
   public byte type;

   /**
    * Substitutes every "#" in the option name with the value, and never adds a range.
    */
   public final String describe() {
      return TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value));
   }

   /**
    * The option id indexes Assets.options directly, so it must lie within that array.
    */
   public Citation(byte optionId, short value) {
      this.value = value;
      this.info = Assets.options[optionId];
   }

   public Citation() {
   }

   // Options of some ids also show the range of values that ends at the value.
   public final String describeRange() {
      String text;
      int span;

      if (this.info.id != 0 && this.info.id != 1 && this.info.id != 21 && this.info.id != 22 && this.info.id != 23 && this.info.id != 24 && this.info.id != 25 && this.info.id != 26) {
         if (this.info.id != 6 && this.info.id != 7 && this.info.id != 8 && this.info.id != 9 && this.info.id != 19) {
            if (this.info.id != 2 && this.info.id != 3 && this.info.id != 4 && this.info.id != 5 && this.info.id != 10 && this.info.id != 11 && this.info.id != 12 && this.info.id != 13 && this.info.id != 14 && this.info.id != 15 && this.info.id != 17 && this.info.id != 18 && this.info.id != 20) {
               if (this.info.id == 16) {
                  span = 3;
                  int start = this.value - span + 1;
                  text = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value)) + " (" + start + "-" + this.value + ")";
               } else {
                  // Ids in no group get the plain name, the same as describe().
                  text = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value));
               }
            } else {
               span = 5;
               int start = this.value - span + 1;
               text = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value)) + " (" + start + "-" + this.value + ")";
            }
         } else {
            span = 10;
            int start = this.value - span + 1;
            text = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value)) + " (" + start + "-" + this.value + ")";
         }
      } else {
         span = 50;
         int start = this.value - span + 1;
         text = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.value)) + " (" + start + "-" + this.value + ")";
      }

      return text;
   }
}
