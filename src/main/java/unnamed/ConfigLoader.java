/*
 * Builds a title string and loads a user name, token and version from a bundled text resource, all
 * once, when the class is first initialized. The static block calls initConstants first, because
 * the byte-array size, every index and byte value, and the expected field count come from that
 * table. It then decodes the bytes as UTF-16 into title and runs loadFromFile. loadFromFile reads
 * only the first line of the resource and splits it on colons. Any missing resource, empty line or
 * wrong field count returns early and leaves the fields at their defaults.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ConfigLoader {
   /**
    * Assigned once, in the static block, from decodeUnicode over the byte array built there.
    */
   public static String title;
   // Read from the bundled resource line "userName:token:version".
   public static int version;
   public static String userName;
   public static String token;
   /**
    * Filled by initConstants; the static block and loadFromFile index into it, so it must be
    * filled before either runs.
    */
   private static int[] constants;

   private static boolean toBool(int value) {
      return value != 0;
   }

   // Every two bytes form one big-endian UTF-16 character.
   public static String decodeUnicode(byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      int index = 0;
      "".length();
      if("  ".length() != "  ".length()) {
         return null;
      }

      // Each pass consumes bytes index and index + 1; for example, {0x00, 0x41} gives 0x0041,
      // which is 'A'. An empty array returns an empty string, and an odd length fails on the last
      // byte with an out-of-range index.
      while(!atLeast(index, bytes.length)) {
         int code = (bytes[index] & 0xFF) << 8 | bytes[index + 1] & 0xFF;
         builder.append((char)code);
         index += 2;
         "".length();
      }

      return String.valueOf(builder);
   }

   public static void loadFromFile() {
      InputStream input = null;

      try {
         // The path has no leading slash, so it resolves relative to this class's package; a
         // missing resource yields null and leaves all three fields unset.
         input = ConfigLoader.class.getResourceAsStream("x1/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/a.txt");
         if(isNull(input)) {
            return;
         }

         Scanner scanner = new Scanner(input);
         String line = null;
         if(toBool(scanner.hasNextLine()?1:0)) {
            line = scanner.nextLine();
         }

         // Closing the scanner also closes the underlying stream; the finally block still calls
         // close on input.
         scanner.close();
         if(!notNull(line)) {
            return;
         }

         if(toBool(line.trim().isEmpty()?1:0)) {
            return;
         }

         if(!toBool(line.contains(":")?1:0)) {
            return;
         }

         // split drops trailing empty strings, so "a:b:" gives two parts and is rejected. "a::3"
         // gives three parts with an empty token, and four or more parts are rejected.
         String[] parts = line.split(":");
         if(!equalInts(parts.length, constants[3])) {
            return;
         }

         userName = parts[constants[23]];
         token = parts[constants[1]];
         // If parseInt throws, userName and token are already assigned while version keeps its
         // previous value. The exception is printed, not rethrown.
         version = Integer.parseInt(parts[constants[26]]);
      } catch (Exception exception) {
         exception.printStackTrace();
      } finally {
         try {
            if(notNull(input)) {
               input.close();
            }
         } catch (IOException closeException) {
            closeException.printStackTrace();
         }

      }
   }

   private static boolean notNull(Object value) {
      return value != null;
   }

   private static void initConstants() {
      constants = new int[27];
      constants[0] = 0x59 ^ 0x17 ^ (0x16 ^ 0x4e);
      constants[1] = " ".length();
      constants[2] = 0x36 ^ 0x62;
      constants[3] = "   ".length();
      constants[4] = 0x5f ^ 0x30;
      constants[5] = 0xa6 ^ 0xbb ^ (0xbb ^ 0xa3);
      constants[6] = 0xee ^ 0x87;
      constants[7] = 124 + 94 - 113 + 59 ^ 94 + 107 - 135 + 97;
      constants[8] = 118 + 18 - -22 + 75 ^ 24 + 127 - 0 + 35;
      constants[9] = 0x19 ^ 0x11 ^ " ".length();
      constants[10] = 0x5a ^ 0x32;
      constants[11] = 0x5a ^ 0x36 ^ (0x40 ^ 0x27);
      constants[12] = 0x75 ^ 0x14;
      constants[13] = 0x11 ^ 0x1c;
      constants[14] = 0xda ^ 0x92 ^ (0xa ^ 0x30);
      constants[15] = 1 + 24 - -120 + 7 ^ 32 + 77 - -19 + 23;
      constants[16] = 0x7a ^ 0x1f;
      constants[17] = 0x5f ^ 0x4e;
      constants[18] = 150 + 122 - 61 + 22 ^ 21 + 73 - -28 + 77;
      constants[19] = 0x13 ^ 0;
      constants[20] = 0x26 ^ 0x6c ^ (0xb5 ^ 0xaa);
      constants[21] = 0x28 ^ 0x3d;
      constants[22] = 1 ^ 0x66 ^ (0xa3 ^ 0xb7);
      constants[23] = (0xf9 ^ 0xb6) & ~(0xa ^ 0x45);
      constants[24] = 16 + 202 - 88 + 125;
      constants[25] = 0x79 ^ 0x66 ^ (0x72 ^ 0x65);
      constants[26] = "  ".length();
   }

   static {
      // Runs on first use of the class: the constants table first, then title, then the resource
      // fields.
      initConstants();
      byte[] encoded = new byte[constants[0]];
      encoded[constants[1]] = (byte)constants[2];
      encoded[constants[3]] = (byte)constants[4];
      encoded[constants[5]] = (byte)constants[6];
      encoded[constants[7]] = (byte)constants[8];
      encoded[constants[9]] = (byte)constants[10];
      encoded[constants[11]] = (byte)constants[12];
      encoded[constants[13]] = (byte)constants[14];
      encoded[constants[15]] = (byte)constants[16];
      encoded[constants[17]] = (byte)constants[18];
      encoded[constants[19]] = (byte)constants[20];
      encoded[constants[21]] = (byte)constants[22];
      title = decodeUnicode(encoded);
      loadFromFile();
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean atLeast(int value, int bound) {
      return value >= bound;
   }

   private static boolean equalInts(int first, int second) {
      return first == second;
   }
}
