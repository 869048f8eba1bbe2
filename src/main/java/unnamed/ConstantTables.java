/*
 * Holds a static table of numbers and builds two public lookup structures from it: the class
 * initializer fills `constantTable`, passes one entry to `NHQuyet.regClass`, then runs
 * `_cinitclone`. `_cinitclone` copies table values into the public int fields and builds
 * `entryLinks`, a row of four entry indexes per entry, and `entryColors`, one int per entry.
 * `_clears` sets every public field back to one shared table value and drops both arrays. Calling
 * `_cinitclone` again afterwards rebuilds everything, because `constantTable` itself is never
 * cleared.
 */
package unnamed;

public final class ConstantTables {

    /**
     * Set from `constantTable[0]`, the same entry that sizes both `entryLinks` and `entryColors`,
     * so it matches their length after `_cinitclone`.
     */
    public static int entryCount;
    public static int value36;
    public static int value3;
    public static int value40;
    public static int value20;
    public static int value24;
    public static int value6;
    public static int value33;

    /**
     * Private source of every number the class uses. It must be filled before `_cinitclone` or
     * `_clears` reads it.
     */
    private static int[] constantTable;

    /**
     * The order matters: the table is filled first, because both the `regClass` argument and
     * `_cinitclone` read from it.
     */
    static
    {
        initConstantTable();
        NHQuyet.regClass(constantTable[11]);
        _cinitclone();
    }

    /**
     * Every int field gets the same entry, `constantTable[8]`, and both arrays become null.
     * Callers must run `_cinitclone` before reading `entryLinks` or `entryColors` again.
     */
    public static void _clears() {
        entryCount = constantTable[8];
        value20 = constantTable[8];
        value24 = constantTable[8];
        value33 = constantTable[8];
        value36 = constantTable[8];
        value40 = constantTable[8];
        value3 = constantTable[8];
        value6 = constantTable[8];
        entryLinks = null;
        entryColors = null;
    }


    /**
     * Rebuilds state from `constantTable` each time it runs, allocating fresh arrays rather than
     * reusing the old ones.
     */
    public static void _cinitclone() {

        entryCount = constantTable[0];
        ConstantTables.value20 = constantTable[1];
        ConstantTables.value24 = constantTable[2];
        ConstantTables.value33 = constantTable[3];
        ConstantTables.value36 = constantTable[4];
        ConstantTables.value40 = constantTable[5];
        value3 = constantTable[6];
        value6 = constantTable[7];

        // Each row holds four entry indexes; -1 marks an empty slot
        int[][] links;
        {
            // Outer length comes from `constantTable[0]`. Any slot that no statement below assigns
            // stays null.
            links = new int[constantTable[0]][];

            // This row and the one at `constantTable[11]` are allocated but never written, so
            // their four cells hold Java's default zero rather than -1.
            links[constantTable[8]] = new int[constantTable[9]];

            // Columns are addressed through `constantTable[8]`, `[10]`, `[11]` and `[6]`, the four
            // positions of a row. Here every column points at entry `constantTable[10]`.
            int[] row1 = new int[constantTable[9]];
            row1[constantTable[8]] = constantTable[10];
            row1[constantTable[10]] = constantTable[10];
            row1[constantTable[11]] = constantTable[10];
            row1[constantTable[6]] = constantTable[10];
            links[constantTable[10]] = row1;

            links[constantTable[11]] = new int[constantTable[9]];

            int[] row3 = new int[constantTable[9]];
            row3[constantTable[8]] = constantTable[11];
            row3[constantTable[10]] = constantTable[11];
            row3[constantTable[11]] = constantTable[11];
            row3[constantTable[6]] = constantTable[11];
            links[constantTable[6]] = row3;

            int[] row4 = new int[constantTable[9]];
            row4[constantTable[8]] = constantTable[6];
            row4[constantTable[10]] = constantTable[6];
            row4[constantTable[11]] = constantTable[6];
            row4[constantTable[6]] = constantTable[6];
            links[constantTable[9]] = row4;

            // Mixed row: two columns point at entry `constantTable[9]`, and the middle two hold
            // `constantTable[13]`, the empty marker.
            int[] row5 = new int[constantTable[9]];
            row5[constantTable[8]] = constantTable[9];
            row5[constantTable[10]] = constantTable[13];
            row5[constantTable[11]] = constantTable[13];
            row5[constantTable[6]] = constantTable[9];

            // The `rowN` local names follow the order of building, not the slot they land in. For
            // example, `row5` is stored at index `constantTable[12]`.
            links[constantTable[12]] = row5;


            int[] row6 = new int[constantTable[9]];
            row6[constantTable[8]] = constantTable[12];
            row6[constantTable[10]] = constantTable[12];
            row6[constantTable[11]] = constantTable[12];
            row6[constantTable[6]] = constantTable[13];
            links[constantTable[7]] = row6;

            int[] row7 = new int[constantTable[9]];
            row7[constantTable[8]] = constantTable[7];
            row7[constantTable[10]] = constantTable[7];
            row7[constantTable[11]] = constantTable[7];
            row7[constantTable[6]] = constantTable[12];
            links[constantTable[14]] = row7;

            int[] row8 = new int[constantTable[9]];
            row8[constantTable[8]] = constantTable[14];
            row8[constantTable[10]] = constantTable[14];
            row8[constantTable[11]] = constantTable[13];
            row8[constantTable[6]] = constantTable[13];
            links[constantTable[15]] = row8;

            int[] row9 = new int[constantTable[9]];
            row9[constantTable[8]] = constantTable[15];
            row9[constantTable[10]] = constantTable[15];
            row9[constantTable[11]] = constantTable[15];
            row9[constantTable[6]] = constantTable[14];
            links[constantTable[16]] = row9;

            int[] row10 = new int[constantTable[9]];
            row10[constantTable[8]] = constantTable[16];
            row10[constantTable[10]] = constantTable[13];
            row10[constantTable[11]] = constantTable[13];
            row10[constantTable[6]] = constantTable[15];
            links[constantTable[17]] = row10;

            int[] row11 = new int[constantTable[9]];
            row11[constantTable[8]] = constantTable[17];
            row11[constantTable[10]] = constantTable[13];
            row11[constantTable[11]] = constantTable[13];
            row11[constantTable[6]] = constantTable[16];
            links[constantTable[18]] = row11;

            int[] row12 = new int[constantTable[9]];
            row12[constantTable[8]] = constantTable[18];
            row12[constantTable[10]] = constantTable[13];
            row12[constantTable[11]] = constantTable[13];
            row12[constantTable[6]] = constantTable[13];
            links[constantTable[19]] = row12;

            int[] row13 = new int[constantTable[9]];
            row13[constantTable[8]] = constantTable[20];
            row13[constantTable[10]] = constantTable[20];
            row13[constantTable[11]] = constantTable[13];
            row13[constantTable[6]] = constantTable[13];
            links[constantTable[20]] = row13;

            int[] row14 = new int[constantTable[9]];
            row14[constantTable[8]] = constantTable[21];
            row14[constantTable[10]] = constantTable[21];
            row14[constantTable[11]] = constantTable[21];
            row14[constantTable[6]] = constantTable[13];
            links[constantTable[21]] = row14;

            int[] row15 = new int[constantTable[9]];
            row15[constantTable[8]] = constantTable[22];
            row15[constantTable[10]] = constantTable[22];
            row15[constantTable[11]] = constantTable[13];
            row15[constantTable[6]] = constantTable[13];
            links[constantTable[22]] = row15;

            int[] row16 = new int[constantTable[9]];
            row16[constantTable[8]] = constantTable[23];
            row16[constantTable[10]] = constantTable[23];
            row16[constantTable[11]] = constantTable[23];
            row16[constantTable[6]] = constantTable[13];
            links[constantTable[23]] = row16;

        }
        // Published only after every row is built, so a reader of `entryLinks` never sees a
        // half-filled array.
        entryLinks = links;

        int[] colors;
        {
            // Sized by `constantTable[0]`, like `links`. Indexes not written below keep the
            // default zero.
            colors = new int[constantTable[0]];
            colors[constantTable[8]] = constantTable[24];
            colors[constantTable[10]] = constantTable[25];
            colors[constantTable[11]] = constantTable[26];
            colors[constantTable[6]] = constantTable[27];
            // Two entries share one value. The same happens for the slots at `constantTable[18]`
            // and `constantTable[19]`.
            colors[constantTable[9]] = constantTable[27];
            colors[constantTable[7]] = constantTable[28];
            colors[constantTable[14]] = constantTable[29];
            colors[constantTable[15]] = constantTable[30];
            colors[constantTable[16]] = constantTable[31];
            colors[constantTable[18]] = constantTable[32];
            colors[constantTable[19]] = constantTable[32];
            colors[constantTable[21]] = constantTable[33];
            colors[constantTable[22]] = constantTable[34];
            colors[constantTable[23]] = constantTable[35];
        }
        entryColors = colors;
    }

    // Fills the lookup table of numeric constants used by this class
    private static void initConstantTable() {
        // Length 36 covers indexes 0 to 35, the highest index that `_cinitclone` reads.
        constantTable = new int[36];
        constantTable[0] = 0x98 ^ 0x89;
        constantTable[1] = 0x60 ^ 0x74;
        constantTable[2] = 0x19 ^ 1;
        // Java's `+` and `-` bind tighter than `^`, so this is the XOR of two sums, each evaluated
        // left to right.
        constantTable[3] = 4 + 109 - 83 + 150 ^ 16 + 34 - -9 + 90;
        constantTable[4] = 0x86 ^ 0xa2;
        constantTable[5] = 0xda ^ 0xbd ^ (0xee ^ 0xa1);
        // Entries 6, 10 and 11 are the lengths of strings of three, one and two spaces, so they
        // hold 3, 1 and 2.
        constantTable[6] = "   ".length();
        constantTable[7] = 0x13 ^ 0x28 ^ (0x54 ^ 0x69);
        constantTable[8] = (0x4e ^ 0x7a) & ~(0x37 ^ 3);
        constantTable[9] = 0x11 ^ 0x15;
        constantTable[10] = " ".length();
        constantTable[11] = "  ".length();
        constantTable[12] = 0x2a ^ 0x2f;
        // Negating a one-character length gives -1, the empty-slot marker used in the link rows.
        constantTable[13] = -" ".length();
        constantTable[14] = 0xd1 ^ 0x89 ^ (0x20 ^ 0x7f);
        constantTable[15] = 0x2d ^ 0x25;
        constantTable[16] = 0x46 ^ 0x78 ^ (0x3d ^ 0xa);
        constantTable[17] = 185 + 188 - 211 + 28 ^ 92 + 143 - 75 + 20;
        constantTable[18] = 0x1d ^ 0x51 ^ (0x60 ^ 0x27);
        constantTable[19] = 0xaa ^ 0xa6;
        constantTable[20] = 134 + 21 - 86 + 84 ^ 116 + 104 - 129 + 57;
        constantTable[21] = 0xcb ^ 0xc5;
        constantTable[22] = 0x4b ^ 0x44;
        constantTable[23] = 0x27 ^ 0x56 ^ (0x5e ^ 0x3f);
        // Unary minus applies to the parenthesised mask before the outer `&`, so the result is the
        // negated first mask ANDed with the second.
        constantTable[24] = -(~0x87c & 0x4c7e) & (~0 & 0x55eeef);
        constantTable[25] = -(~0x300c & 0x340f) & (~0x1004 & 0x4894fe);
        constantTable[26] = -(~0x1032 & 0x5d3f) & (~0x22a3 & 0x107fbf);
        constantTable[27] = ~0x240a & 0x1fe7ff;
        constantTable[28] = -(~0xe38 & 0x2e3a) & (~0x504 & 0xa0fdfd);
        constantTable[29] = ~0x4031 & 0x26cdf7;
        // The minus sign applies to the string length alone, giving -3, which is then ANDed with
        // the mask.
        constantTable[30] = -"   ".length() & (~0x46a0 & 0x175eaa);
        constantTable[31] = -(~0x3c39 & 0x7c3d) & (~0x40 & 0xffffff);
        constantTable[32] = -(~0xc38 & 0x6f7e) & (~0x10 & 0x13ffff);
        constantTable[33] = ~0xa & 0x4a7ebf;
        constantTable[34] = ~0x2c1 & 0x2e12cb;
        constantTable[35] = ~0x160 & 0x426be4;
    }

    /**
     * Both arrays are filled by `_cinitclone`, set to null by `_clears`, and indexed by entry
     * number from 0 up to `entryCount - 1`.
     */
    public static int[][] entryLinks;
    public static int[] entryColors;

}
