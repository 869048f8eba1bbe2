package unnamed;

/**
 * Points at a page of one book; the book's name carries a "#" placeholder for the page number.
 */
public final class Citation {
   public int page;
   public BookInfo info;
   public byte type;

   /**
    * Substitutes every "#" in the book name with the page, and never adds a range.
    */
   public final String describe() {
      return TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page));
   }

   /**
    * The book byte indexes Assets.books directly, so it must lie within that array.
    */
   public Citation(byte book, short page) {
      this.page = page;
      this.info = Assets.books[book];
   }

   public Citation() {
   }

   // Entries of some books cover several pages; those show the covered range.
   public final String describeRange() {
      String d;
      int span;

      if (this.info.id != 0 && this.info.id != 1 && this.info.id != 21 && this.info.id != 22 && this.info.id != 23 && this.info.id != 24 && this.info.id != 25 && this.info.id != 26) {
         if (this.info.id != 6 && this.info.id != 7 && this.info.id != 8 && this.info.id != 9 && this.info.id != 19) {
            if (this.info.id != 2 && this.info.id != 3 && this.info.id != 4 && this.info.id != 5 && this.info.id != 10 && this.info.id != 11 && this.info.id != 12 && this.info.id != 13 && this.info.id != 14 && this.info.id != 15 && this.info.id != 17 && this.info.id != 18 && this.info.id != 20) {
               if (this.info.id == 16) {
                  span = 3;
                  int start = this.page - span + 1;
                  d = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page)) + " (" + start + "-" + this.page + ")";
               } else {
                  // Books in no group get the plain name, the same as describe().
                  d = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page));
               }
            } else {
               span = 5;
               int start = this.page - span + 1;
               d = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page)) + " (" + start + "-" + this.page + ")";
            }
         } else {
            span = 10;
            int start = this.page - span + 1;
            d = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page)) + " (" + start + "-" + this.page + ")";
         }
      } else {
         span = 50;
         int start = this.page - span + 1;
         d = TextFormat.replaceAll(this.info.name, "#", String.valueOf(this.page)) + " (" + start + "-" + this.page + ")";
      }

      return d;
   }
}
