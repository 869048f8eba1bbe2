/*
 * Turns newline-separated log lines of comma-separated fields into display text collected in
 * result. parse trims each line, skips blank ones and reads a type number from field 1. It builds
 * each entry from the name field, a prefix and a label from Strings.clanLogEntries chosen by type,
 * the thousands-formatted field 2, and field 3. The small static helpers only compare integers for
 * the loop and the branches.
 */
package unnamed;

public final class TextConfig {
      public int width;
      public int height;
      public int damage;
      public Reminder[] entries;
      public String title = "";
      public String result = "";
      public String tag = "";
      public int range;
      public int cost;
      public int speed;
      public String name = "";
      public int level;
      public int power;
      public int kind;
      public int rank;
      public String note = "";
      private static int[] constants;

      public TextConfig() {
            // The Layout created here is not stored by this object.
            new Layout();
      }

      public final void parse(String text) {
            String[] lines = TextFormat.split(text, "\n");
            // result is reset, so each call replaces the earlier output instead of adding to it.
            this.result = "";

            try {
                  for(int index = constants[0]; !isAtLeast(index, lines.length); ++index) {
                        String line;
                        String entry;
                        line = lines[index].trim();
                        // Lines that are empty after trimming are skipped.
                        if (isZero(line.equals("") ? 1 : 0)) {
                              try {
                                    String[] fields;
                                    // A line with too few fields or a non-numeric type throws here
                                    // or below; the inner catch drops just that line, and later
                                    // lines are still read.
                                    entry = (fields = TextFormat.split(line, ","))[constants[0]];
                                    int type;
                                    // Each type picks a two-character prefix and a label; a type
                                    // that matches no branch leaves entry as the bare name field.
                                    if (isZero(type = Integer.parseInt(fields[constants[1]]))) {
                                          // e.g. type 0 with amount "1500" gives "c0" + name +
                                          // clanLogEntries[1] + " " + formatThousands("1500") + "
                                          // " + clanLogEntries[constants[0]] + " " + field 3;
                                          // unlike most branches, there is no space before the
                                          // label.
                                          entry = "c0" + entry + Strings.clanLogEntries[constants[1]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    } else if (isEqual(type, constants[1])) {
                                          entry = "c1" + entry + " " + Strings.clanLogEntries[constants[2]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    } else if (isEqual(type, constants[2])) {
                                          entry = "c2" + entry + " " + Strings.clanLogEntries[constants[3]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    } else if (isEqual(type, constants[3])) {
                                          entry = "c1" + entry + " " + Strings.clanLogEntries[constants[4]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    } else if (isEqual(type, constants[4])) {
                                          entry = "c1" + entry + Strings.clanLogEntries[constants[5]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    } else if (isEqual(type, constants[5])) {
                                          entry = "c2" + entry + " " + Strings.clanLogEntries[constants[6]] + " " + TextFormat.formatThousands(fields[constants[2]]) + " " + Strings.clanLogEntries[constants[0]] + " " + fields[constants[3]];
                                    }

                                    // Appended only after the branch completes, so a line that
                                    // throws adds nothing to result.
                                    this.result = this.result + entry + "\n";
                              } catch (Exception e) {
                              }
                        }
                  }

            } catch (Exception e) {
            }
      }

      private static boolean isAtLeast(int value, int limit) {
            return value >= limit;
      }

      /**
       * Applied to a 1/0 flag for blank lines and directly to the parsed type.
       */
      private static boolean isZero(int value) {
          return value == 0;
    }

      private static boolean isEqual(int left, int right) {
          return left == right;
    }

      /**
       * Filled once by the static initializer, before parse can run.
       */
      private static void initConstants() {
            (constants = new int[7])[0] = (0x69 ^ 0x21 ^ (8 ^ 0x1d)) & (0xd0 ^ 0xc5 ^ (0xc1 ^ 0x89) ^ -" ".length());
            constants[1] = " ".length();
            constants[2] = "  ".length();
            constants[3] = "   ".length();
            constants[4] = 0x4b ^ 0x4f;
            constants[5] = 161 + 52 - 63 + 30 ^ 170 + 71 - 69 + 5;
            constants[6] = 0x62 ^ 0x64;
      }

      static {
            initConstants();
      }
}
