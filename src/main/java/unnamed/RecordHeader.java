package unnamed;

/**
 * Plain record of header fields; the rank checks use fixed inclusive ranges.
 */
public final class RecordHeader {
   public short height;
   public short offset;
   public short width;
   public byte kind;
   public byte level;
   public byte rank;
   public String name;
   public String title;
   public boolean hidden;
   private static int[] constants;

   public RecordHeader(short height, byte rank, byte kind, String title, String name, byte level, short offset, short width, boolean hidden) {
      this.height = height;
      this.rank = rank;
      this.kind = kind;
      this.title = title;
      this.name = name;
      this.level = level;
      this.offset = offset;
      this.width = width;
      this.hidden = hidden;
   }

   /**
    * True only for rank 23 through 25 inclusive.
    */
   public boolean isRankHigh() {
      return isAtLeast(this.rank, constants[3]) && isAtMost(this.rank, constants[4]) ? constants[1] != 0 : constants[2] != 0;
   }

   public boolean isRankLow() {
      // True for rank 0 through 15 inclusive; a negative byte rank is excluded.
      return isNonNegative(this.rank) && isAtMost(this.rank, constants[0]) ? constants[1] != 0 : constants[2] != 0;
   }

   private static boolean isAtMost(int left, int right) {
      return left <= right;
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 15;
      constants[1] = 1;
      constants[2] = 0;
      constants[3] = 23;
      constants[4] = 25;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isAtLeast(int left, int right) {
      return left >= right;
   }

   static {
      initConstants();
   }
}
