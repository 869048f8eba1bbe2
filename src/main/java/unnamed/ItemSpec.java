package unnamed;

/**
 * One item requirement parsed from a space-separated line: id, sellPrice, sellLot, keep, buyPrice,
 * buyLot, buyLimit.
 */
public final class ItemSpec {
   public RecordHeader template;
   public int buyLimit;
   public int buyPrice;
   public int keep;
   public int buyLot;
   public String id;
   public int sellPrice;
   private static int[] constants;
   public int sellLot;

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
      return (new StringBuffer(String.valueOf(this.id))).append(" ").append(this.sellPrice).append(" ").append(this.sellLot).append(" ").append(this.keep).append(" ").append(this.buyPrice).append(" ").append(this.buyLot).append(" ").append(this.buyLimit).toString();
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   /**
    * Each group of three numbers falls back independently. If a number is missing or malformed,
    * buyPrice and buyLot take the fallback and later fields in that group keep their defaults.
    */
   public static ItemSpec parse(RecordHeader template, String line) {
      ItemSpec spec = new ItemSpec();
      spec.template = template;
      String[] parts = TextFormat.split(line, " ");
      spec.id = parts[constants[0]];

      parseBase: {
         try {
            spec.sellPrice = Integer.parseInt(parts[constants[1]]);
            spec.sellLot = Integer.parseInt(parts[constants[2]]);
            spec.keep = Integer.parseInt(parts[constants[3]]);
         } catch (Exception e) {
            "".length();
            spec.buyPrice = constants[0];
            spec.buyLot = constants[0];
            break parseBase;
         }

         "".length();
         if(("  ".length() & ~"  ".length()) >= "   ".length()) {
            return null;
         }
      }

      parseExtra: {
         try {
            spec.buyPrice = Integer.parseInt(parts[constants[4]]);
            spec.buyLot = Integer.parseInt(parts[constants[5]]);
            spec.buyLimit = Integer.parseInt(parts[constants[6]]);
         } catch (Exception e) {
            "".length();
            spec.buyPrice = constants[0];
            spec.buyLot = constants[0];
            break parseExtra;
         }

         "".length();
         if(" ".length() < 0) {
            return null;
         }
      }

      // Returns null when sellLot and buyLot are both zero, so the line carries no requirement.
      return isZero(spec.sellLot) && isZero(spec.buyLot)?null:spec;
   }

   public final int leftInBag() {
      // Amount held beyond keep for the template's type, e.g. 7 held with keep 5 gives 2; 0
      // when sellLot is not positive or nothing exceeds it.
      return isPositive(this.sellLot) && isGreater(GameChar.getInstance().countItemsOfType(this.template.id), this.keep)?GameChar.getInstance().countItemsOfType(this.template.id) - this.keep:constants[0];
   }

   public final boolean isBuying() {
      boolean result;
      // True only while buyLot is positive and the held amount is still below buyLimit.
      if(isPositive(this.buyLot) && isLess(GameChar.getInstance().countItemsOfType(this.template.id), this.buyLimit)) {
         result = constants[1] != 0;
      } else {
         result = constants[0] != 0;
      }

      return result;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public final boolean isSelling() {
      boolean result;
      if(isPositive(this.sellLot) && isGreater(GameChar.getInstance().countItemsOfType(this.template.id), this.keep)) {
         result = constants[1] != 0;
      } else {
         result = constants[0] != 0;
      }

      return result;
   }

   public final int leftInChest() {
      // Same rule as leftInBag, but measured with countChestItemsOfType instead of the item count.
      return isPositive(this.sellLot) && isGreater(GameChar.getInstance().countChestItemsOfType(this.template.id), this.keep)?GameChar.getInstance().countChestItemsOfType(this.template.id) - this.keep:constants[0];
   }

   private static boolean isLess(int value, int other) {
      return value < other;
   }
}
