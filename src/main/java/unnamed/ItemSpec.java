package unnamed;

/**
 * One item requirement parsed from a space-separated line: name, x, count, pageIndex, level,
 * bonus, limit.
 */
public final class ItemSpec {
   public RecordHeader owner;
   public int limit;
   public int level;
   public int pageIndex;
   public int bonus;
   public String name;
   public int x;
   private static int[] constants;
   public int count;

   static {
      initConstants();
   }

   private static boolean isGreater(int value, int other) {
      return value > other;
   }

   private static void initConstants() {
      constants = new int[7];
      constants[0] = (0x63 ^ 0x3d ^ (0x1e ^ 0x51)) & (113 + 140 - 100 + 60 ^ 31 + 35 - -89 + 41 ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = 0x30 ^ 0x43 ^ (0x4d ^ 0x3a);
      constants[5] = 0x5d ^ 0x23 ^ (0xc2 ^ 0xb9);
      constants[6] = 0x8c ^ 0x8a;
   }

   public final String describe() {
      return (new StringBuffer(String.valueOf(this.name))).append(" ").append(this.x).append(" ").append(this.count).append(" ").append(this.pageIndex).append(" ").append(this.level).append(" ").append(this.bonus).append(" ").append(this.limit).toString();
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   /**
    * Each group of three numbers falls back independently. If a number is missing or malformed,
    * level and bonus take the fallback and later fields in that group keep their defaults.
    */
   public static ItemSpec parse(RecordHeader owner, String line) {
      ItemSpec spec = new ItemSpec();
      spec.owner = owner;
      String[] parts = TextFormat.split(line, " ");
      spec.name = parts[constants[0]];

      parseBase: {
         try {
            spec.x = Integer.parseInt(parts[constants[1]]);
            spec.count = Integer.parseInt(parts[constants[2]]);
            spec.pageIndex = Integer.parseInt(parts[constants[3]]);
         } catch (Exception e) {
            "".length();
            spec.level = constants[0];
            spec.bonus = constants[0];
            break parseBase;
         }

         "".length();
         if(("  ".length() & ~"  ".length()) >= "   ".length()) {
            return null;
         }
      }

      parseExtra: {
         try {
            spec.level = Integer.parseInt(parts[constants[4]]);
            spec.bonus = Integer.parseInt(parts[constants[5]]);
            spec.limit = Integer.parseInt(parts[constants[6]]);
         } catch (Exception e) {
            "".length();
            spec.level = constants[0];
            spec.bonus = constants[0];
            break parseExtra;
         }

         "".length();
         if(" ".length() < 0) {
            return null;
         }
      }

      // Returns null when count and bonus are both zero, so the line carries no requirement.
      return isZero(spec.count) && isZero(spec.bonus)?null:spec;
   }

   public final int remaining() {
      // Amount held beyond pageIndex for the owner's type, e.g. 7 held with pageIndex 5 gives 2; 0
      // when count is not positive or nothing exceeds it.
      return isPositive(this.count) && isGreater(GameChar.getInstance().countItemsOfType(this.owner.height), this.pageIndex)?GameChar.getInstance().countItemsOfType(this.owner.height) - this.pageIndex:constants[0];
   }

   public final boolean isLimitReached() {
      boolean result;
      // True only while bonus is positive and the held amount is still below limit.
      if(isPositive(this.bonus) && isLess(GameChar.getInstance().countItemsOfType(this.owner.height), this.limit)) {
         result = constants[1] != 0;
      } else {
         result = constants[0] != 0;
      }

      return result;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public final boolean isInRange() {
      boolean result;
      if(isPositive(this.count) && isGreater(GameChar.getInstance().countItemsOfType(this.owner.height), this.pageIndex)) {
         result = constants[1] != 0;
      } else {
         result = constants[0] != 0;
      }

      return result;
   }

   public final int remainingAfter() {
      // Same rule as remaining, but measured with sumCostFor instead of the item count.
      return isPositive(this.count) && isGreater(GameChar.getInstance().sumCostFor(this.owner.height), this.pageIndex)?GameChar.getInstance().sumCostFor(this.owner.height) - this.pageIndex:constants[0];
   }

   private static boolean isLess(int value, int other) {
      return value < other;
   }
}
