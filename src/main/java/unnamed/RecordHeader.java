/*
 * Holds the header fields of one record, set once by the constructor, and sorts its type byte into
 * two fixed ranges. The range bounds come from a static table filled when the class loads, so both
 * checks compare against the same values on every call.
 */
package unnamed;

/**
 * Plain record of header fields; the type checks use fixed inclusive ranges.
 */
public final class RecordHeader {
   public short id;
   public short icon;
   public short part;
   public byte kind;
   public byte level;
   public byte type;
   public String description;
   public String name;
   public boolean hidden;
   /**
    * Bounds and true/false values read by the type checks; set by the static block before any
    * instance can call them.
    */
   private static int[] constants;

   /**
    * Copies each argument into its field unchanged with no range or null checks, so a type such as
    * 20 is neither low nor high.
    */
   public RecordHeader(short id, byte type, byte kind, String name, String description, byte level, short icon, short part, boolean hidden) {
      this.id = id;
      this.type = type;
      this.kind = kind;
      this.name = name;
      this.description = description;
      this.level = level;
      this.icon = icon;
      this.part = part;
      this.hidden = hidden;
   }

   /**
    * True only for type 23 through 25 inclusive.
    */
   public boolean isTypeHigh() {
      return isAtLeast(this.type, constants[3]) && isAtMost(this.type, constants[4]) ? constants[1] != 0 : constants[2] != 0;
   }

   public boolean isTypeLow() {
      // True for type 0 through 15 inclusive; a negative byte type is excluded.
      return isNonNegative(this.type) && isAtMost(this.type, constants[0]) ? constants[1] != 0 : constants[2] != 0;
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
