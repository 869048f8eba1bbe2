/*
 * Holds one record whose status queries compare flags, item.type or item.level with entries of a
 * static constants table, which the static block fills before any instance exists. copy and
 * advance return new records that share item and each Citation.info but get their own Citation
 * wrappers; advance also rescales entry values by the level change. formatAge prints timeMillis as
 * a span in one unit and formatDate prints it as a calendar date, while hasEntry and getValue scan
 * entries in order and stop at the first match.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

/**
 * Record with time, state flags and a list of Citation entries. Most checks compare flags or
 * item.type against entries of the constants table.
 */
public final class Reminder {
  
    /**
     * formatAge reads this as a span and formatDate reads it as milliseconds since the epoch; zero
     * or less makes both return Strings.noTimeText.
     */
    public long timeMillis;
    /**
     * Status code; isReady, isPaused, isDone, isHidden, isStopped, isFresh and isWaiting test only
     * whether it exactly equals particular table entries.
     */
    public int flags;
    public int hp;  public int count;
    public int slot;
    public boolean hidden;
    public int category;
    public FrameSet2 stats;
    public boolean charged;
    private static int[] constants;
    public Image icon;
    public int rank;
    public int level;
    /**
     * Citation list or null; copy and advance need every element to be non-null with a non-null
     * info, while hasEntry and getValue skip null elements.
     */
    public Layout entries;
    public int score;
    /**
     * Reads constants, which the static block fills before any constructor runs; copy does not
     * transfer this field, so a copy gets this initial value again.
     */
    public boolean enabled = constants[0] != 0;
    /**
     * Read without a null check by isOpen, isDated, isOverdue, isAwake, isSingle and getLevelCap.
     */
    public RecordHeader item;
    public int depth;
    public int index;
    public int gap;

    static {
        initConstants();
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

        /**
         * If flags equals any of constants[16], [25], [29] or [30], this yields the constants[1]
         * test; otherwise it yields the constants[0] test.
         */
        public final boolean isReady() {
        if (isNotEqual(this.flags, constants[16]) && isNotEqual(this.flags, constants[25]) && isNotEqual(this.flags, constants[29]) && isNotEqual(this.flags, constants[30])) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * A zero item.type, or one equal to constants[28], [29], [2] or [5], yields the constants[1]
     * test; any other type yields the constants[0] test.
     */
    public final boolean isOpen() {
        if (isNonZero(this.item.type) && isNotEqual(this.item.type, constants[28]) && isNotEqual(this.item.type, constants[29]) && isNotEqual(this.item.type, constants[2]) && isNotEqual(this.item.type, constants[5])) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }
   
    /**
     * The array size matches the highest index read, constants[38] in getValue; every method uses
     * fixed indices, so entries must keep their positions.
     */
    private static void initConstants() {
        constants = new int[39];
        constants[0] = (115 ^ 123) & ~(139 ^ 131);
        constants[1] = " ".length();
        constants[2] = 40 ^ 46;
        constants[3] = 160 ^ 150 ^ (79 ^ 126);
        constants[4] = 104 ^ 103;
        constants[5] = 70 + 138 - 177 + 143 ^ 95 + 8 - 70 + 133;
        constants[6] = 5 ^ 12;
        constants[7] = 82 + 75 - 133 + 141 ^ 34 + 33 - 12 + 127;
        constants[8] = 132 ^ 142;
        constants[9] = 103 + 28 - -23 + 12 ^ 160 + 106 - 107 + 14;
        constants[10] = 40 ^ 36;
        constants[11] = 188 ^ 177;
        constants[12] = 206 ^ 192;
        constants[13] = 135 ^ 150;
        constants[14] = 101 ^ 119;
        constants[15] = 93 ^ 83 ^ (101 ^ 127);
        constants[16] = 74 + 81 - 27 + 48 ^ 114 + 132 - 129 + 64;
        constants[17] = 91 ^ 78;
        constants[18] = 34 ^ 111 ^ (65 ^ 26);
        constants[19] = 123 ^ 108;
        constants[20] = 148 ^ 140;
        constants[21] = 33 ^ 83 ^ (37 ^ 78);
        constants[22] = 114 + 157 - 146 + 66 ^ 68 + 40 - -6 + 51;
        constants[23] = (189 ^ 153) + (189 ^ 175) - -(34 ^ 42) + (241 ^ 169);
        constants[24] = 209 ^ 193;
        constants[25] = "   ".length();
        constants[26] = 78 ^ 83;
        constants[27] = 160 ^ 183 ^ (121 ^ 79);
        constants[28] = "  ".length();
        constants[29] = 8 ^ 12;
        constants[30] = 127 ^ 88;
        constants[31] = "   ".length() ^ (137 ^ 145);
        constants[32] = 94 + 123 - 61 + 35 ^ 109 + 85 - 44 + 13;
        constants[33] = 53 + 106 - 135 + 117 ^ 75 + 41 - 73 + 132;
        constants[34] = 138 ^ 170;
        constants[35] = 255 ^ 135 ^ (107 ^ 59);
        constants[36] = 185 ^ 139;
        constants[37] = 71 ^ 123;
        constants[38] = 137 + 108 - 121 + 98 ^ 47 + 133 - 122 + 81;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    /**
     * Only flags equal to constants[34] yields the constants[1] test.
     */
    public final boolean isPaused() {
        if (isEqual(this.flags, constants[34])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    private static boolean isBelow(int first, int second) {
        return first < second;
    }

    /**
     * Maps item.level to a band through half-open ranges, where [a, b) means at least constants[a]
     * and below constants[b]. A level above zero and below constants[15] gives constants[29]; [15,
     * 35) gives constants[5]; [35, 36) gives constants[10]; [36, 37) gives constants[12]. Any
     * level caught by none of these, including one at or above constants[37], gives constants[24].
     * A level equal to constants[15] therefore falls in the second band.
     */
    public final int getLevelCap() {
        if (isPositive(this.item.level) && isBelow(this.item.level, constants[15])) {
            return constants[29];
        } else if (isAtLeast(this.item.level, constants[15]) && isBelow(this.item.level, constants[35])) {
            return constants[5];
        } else if (isAtLeast(this.item.level, constants[35]) && isBelow(this.item.level, constants[36])) {
            return constants[10];
        } else if (isAtLeast(this.item.level, constants[36]) && isBelow(this.item.level, constants[37])) {
            return constants[12];
        } else {
            return constants[24];
        }
    }

    
    /**
     * Picks the largest unit that fits in timeMillis / 1000 seconds, trying 30-day months, 7-day
     * weeks, days, hours and minutes, and prints the truncated count. Example: 90,000,000 ms is
     * 90,000 s, which is under 604,800 but at least 86,400, so the result is 1 followed by a space
     * and Strings.daysLabel. Positive spans under 60 seconds return an empty string.
     */
    public final String formatAge() {
        if (isNotPositive(compareTimes(this.timeMillis, 0L))) {
            return Strings.noTimeText;
        } else if (isNonNegative(compareTimes(this.timeMillis / 1000L, 2592000L))) {
            return new StringBuffer(String.valueOf(this.timeMillis / 1000L / 2592000L)).append(" ").append(Strings.monthsLabel).toString();
        } else if (isNonNegative(compareTimes(this.timeMillis / 1000L, 604800L))) {
            return new StringBuffer(String.valueOf(this.timeMillis / 1000L / 604800L)).append(" ").append(Strings.weeksLabel).toString();
        } else if (isNonNegative(compareTimes(this.timeMillis / 1000L, 86400L))) {
            return new StringBuffer(String.valueOf(this.timeMillis / 1000L / 86400L)).append(" ").append(Strings.daysLabel).toString();
        } else if (isNonNegative(compareTimes(this.timeMillis / 1000L, 3600L))) {
            return new StringBuffer(String.valueOf(this.timeMillis / 1000L / 3600L)).append(" ").append(Strings.hoursLabel).toString();
        } else {
            return isNonNegative(compareTimes(this.timeMillis / 1000L, 60L)) ? new StringBuffer(String.valueOf(this.timeMillis / 1000L / 60L)).append(" ").append(Strings.minutesLabel).toString() : "";
        }
    }

    /**
     * Copies thirteen scalar fields besides item and entries; score, icon and stats stay at their
     * defaults on the copy. A null entries list stays null; otherwise the copy's list keeps the
     * same order, so indices match the original.
     */
    public final Reminder copy() {
        // item and each Citation.info are shared, not copied. Only the Citation wrappers are new,
        // so value edits on the copy leave this object alone.
        Reminder copy;
        (copy = new Reminder()).item = this.item;
        if (isNotNull(this.entries)) {
            copy.entries = new Layout();
            int entryIndex = constants[0];
            "".length();
            if ("  ".length() < 0) {
                return null;
            }

            while(!isAtLeast(entryIndex, this.entries.size())) {
                Citation citation;
                (citation = new Citation()).info = ((Citation)this.entries.elementAt(entryIndex)).info;
                citation.value = ((Citation)this.entries.elementAt(entryIndex)).value;
                copy.entries.addElement(citation);
                ++entryIndex;
            }
        }

        copy.rank = this.rank;
        copy.slot = this.slot;
        copy.category = this.category;
        copy.timeMillis = this.timeMillis;
        copy.hidden = this.hidden;
        copy.depth = this.depth;
        copy.level = this.level;
        copy.count = this.count;
        copy.gap = this.gap;
        copy.hp = this.hp;
        copy.index = this.index;
        copy.flags = this.flags;
        copy.charged = this.charged;
        return copy;
    }

    /**
     * Three-way comparison of two longs returning -1, 0 or 1, so the int sign helpers can test
     * long values.
     */
    private static int compareTimes(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public final boolean isDated() {
        // Inclusive range on item.type, both bounds checked.
        if (isAtMost(constants[26], this.item.type) && isAtMost(this.item.type, constants[27])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    /**
     * Exact match of flags with constants[33]. isFresh also lists that entry, so a record with
     * this flag value sends isFresh to its constants[1] branch.
     */
    public final boolean isDone() {
        if (isEqual(this.flags, constants[33])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    /**
     * Yields the constants[0] test only when isFresh, isStopped, isWaiting, isPaused and isDone
     * all return false. Each of these reads flags alone, so the result depends only on flags and
     * the table.
     */
    public final boolean isIdle() {
        if (isZero(this.isFresh() ? 1 : 0) && isZero(this.isStopped() ? 1 : 0) && isZero(this.isWaiting() ? 1 : 0) && isZero(this.isPaused() ? 1 : 0) && isZero(this.isDone() ? 1 : 0)) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }

    /**
     * Tests flags, not the hidden field: equality with constants[3] or constants[6] yields the
     * constants[1] test.
     */
    public final boolean isHidden() {
        if (isNotEqual(this.flags, constants[3]) && isNotEqual(this.flags, constants[6])) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }

        /**
         * Only flags equal to constants[12] yields the constants[1] test.
         */
        public final boolean isStopped() {
        if (isEqual(this.flags, constants[12])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    /**
     * Same three-way comparison as compareTimes; formatDate uses it only to test whether
     * timeMillis is positive.
     */
    private static int compareSpans(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    /**
     * Yields the constants[0] test only when flags differs from all eighteen listed entries; any
     * match yields the constants[1] test, whatever its position in the chain.
     */
    public final boolean isFresh() {
        if (isNotEqual(this.flags, constants[15]) && isNotEqual(this.flags, constants[17]) && isNotEqual(this.flags, constants[18]) && isNotEqual(this.flags, constants[19]) && isNotEqual(this.flags, constants[20]) && isNotEqual(this.flags, constants[21]) && isNotEqual(this.flags, constants[22]) && isNotEqual(this.flags, constants[31]) && isNotEqual(this.flags, constants[32]) && isNotEqual(this.flags, constants[26]) && isNotEqual(this.flags, constants[24]) && isNotEqual(this.flags, constants[13]) && isNotEqual(this.flags, constants[14]) && isNotEqual(this.flags, constants[7]) && isNotEqual(this.flags, constants[28]) && isNotEqual(this.flags, constants[2]) && isNotEqual(this.flags, constants[5]) && isNotEqual(this.flags, constants[33])) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Inclusive range: an item.type from zero through constants[4] yields the constants[1] test;
     * negative types and larger ones yield the constants[0] test.
     */
    public final boolean isOverdue() {
        if (isNonNegative(this.item.type) && isAtMost(this.item.type, constants[4])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    private static boolean isNotPositive(int i) {
        return i <= 0;
    }

    /**
     * Compares item.type, not flags, with constants[25], [16], [3] and [6]; isHidden tests flags
     * against two of the same entries.
     */
    public final boolean isAwake() {
        if (isNotEqual(this.item.type, constants[25]) && isNotEqual(this.item.type, constants[16]) && isNotEqual(this.item.type, constants[3]) && isNotEqual(this.item.type, constants[6])) {
            return constants[0] != 0;
        } else {
            return constants[1] != 0;
        }
    }

    
    /**
     * Returns on the first entry whose info.id matches. Null entries and a null list are
     * skipped, giving false.
     */
    public final boolean hasEntry(int id) {
        if (isNotNull(this.entries)) {
            int entryIndex = constants[0];
            "".length();
            if ("   ".length() <= -" ".length()) {
                return ((166 ^ 163 ^ (72 ^ 123)) & (40 ^ 117 ^ (223 ^ 180) ^ -" ".length()) & 1) != 0;
            }

            while(!isAtLeast(entryIndex, this.entries.size())) {
                Citation citation;
                // The first entry in list order whose info.id equals the argument decides the
                // result; later duplicates are never reached.
                if (isNotNull(citation = (Citation)this.entries.elementAt(entryIndex)) && isEqual(citation.info.id, id)) {
                    return constants[1] != 0;
                }

                ++entryIndex;
            }
        }

        return constants[0] != 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public final boolean isSingle() {
        if (isEqual(this.item.type, constants[1])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    /**
     * Works on a copy, so this record keeps its level and values. The copy is marked hidden with
     * the constants[1] test, even when newLevel equals the current level and nothing else changes.
     * Example: going from level 3 to 5 gives a delta of 2, so an entry whose info.id equals
     * constants[2] gains 2 times constants[4].
     */
    public final Reminder advance(int newLevel) {
        Reminder next;
        (next = this.copy()).hidden = constants[1] != 0;
        int delta;
        // delta may be negative, which lowers every scaled value.
        if (isZero(delta = newLevel - next.level)) {
            return next;
        } else {
            next.level = newLevel;
            if (isNotNull(next.entries)) {
                int entryIndex = constants[0];
                "".length();
                if ("   ".length() == 0) {
                    return null;
                }

                while(!isAtLeast(entryIndex, next.entries.size())) {
                    Citation citation;
                    // Each entry's value moves by delta times a factor chosen by its info.id.
                    // Types matching no group are left unchanged.
                    if (!isNotEqual((citation = (Citation)next.entries.elementAt(entryIndex)).info.id, constants[2]) || isEqual(citation.info.id, constants[3])) {
                        // First group: ids equal to constants[2] or constants[3] take factor
                        // constants[4]. The tests are nested, so an id moves only by the first
                        // group it matches.
                        citation.value += delta * constants[4];
                        "".length();
                        if ("  ".length() <= -" ".length()) {
                            return null;
                        }

                        ++entryIndex;
                        continue;
                    }

                    // ids equal to constants[5], [6] or [7] skip this block and take factor
                    // constants[8] in its else branch.
                    if (isNotEqual(citation.info.id, constants[5]) && isNotEqual(citation.info.id, constants[6]) && !isEqual(citation.info.id, constants[7])) {
                        // ids equal to constants[8] to [12], [4], [13], [14] or [15] take factor
                        // constants[16]. Here constants[4] serves as an id, although it is also
                        // the first group's factor.
                        if (isNotEqual(citation.info.id, constants[8]) && isNotEqual(citation.info.id, constants[9]) && isNotEqual(citation.info.id, constants[10]) && isNotEqual(citation.info.id, constants[11]) && isNotEqual(citation.info.id, constants[12]) && isNotEqual(citation.info.id, constants[4]) && isNotEqual(citation.info.id, constants[13]) && isNotEqual(citation.info.id, constants[14]) && !isEqual(citation.info.id, constants[15])) {
                            // ids equal to constants[17] through [22] take factor constants[23].
                            if (isNotEqual(citation.info.id, constants[17]) && isNotEqual(citation.info.id, constants[18]) && isNotEqual(citation.info.id, constants[19]) && isNotEqual(citation.info.id, constants[20]) && isNotEqual(citation.info.id, constants[21]) && !isEqual(citation.info.id, constants[22])) {
                                // Only an id equal to constants[24] moves here, by delta times
                                // constants[25]; every other id keeps its value.
                                if (isEqual(citation.info.id, constants[24])) {
                                    citation.value += delta * constants[25];
                                }
                            } else {
                                citation.value += delta * constants[23];
                                "".length();
                                if (" ".length() < 0) {
                                    return null;
                                }
                            }
                        } else {
                            citation.value += delta * constants[16];
                            "".length();
                            if (" ".length() >= "  ".length()) {
                                return null;
                            }
                        }
                    } else {
                        citation.value += delta * constants[8];
                        "".length();
                        if ("  ".length() < " ".length()) {
                            return null;
                        }
                    }

                    ++entryIndex;
                }
            }

            return next;
        }
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }


    public final boolean isAtLevelCap() {
        // True when the stored level equals the band that getLevelCap derives from item.level.
        if (isEqual(this.getLevelCap(), this.level)) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    
    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    public final void reset() {
        // Time is cleared only for records that are not dated.
        if (isZero(this.isDated() ? 1 : 0)) {
            this.timeMillis = 0L;
        }
    }

    // day/month/year hour and minute, in GMT+7
    public final String formatDate() {
        // timeMillis is read as milliseconds since the epoch; zero or less returns
        // Strings.noTimeText.
        if (isNotPositive(compareSpans(this.timeMillis, 0L))) {
            return Strings.noTimeText;
        } else {
            Calendar calendar;
            (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone("GMT+7"));
            calendar.setTime(new Date(this.timeMillis));
            // Calendar field keys come from table entries, and the month gets constants[1] added
            // before printing. Values are appended as plain ints without padding, so a minute of 5
            // prints as 5, not 05.
            int hour = calendar.get(constants[9]);
            int minute = calendar.get(constants[10]);
            int day = calendar.get(constants[16]);
            int month = calendar.get(constants[28]) + constants[1];
            int year = calendar.get(constants[1]);
            return new StringBuffer(String.valueOf(day)).append("/").append(month).append("/").append(year).append(" ").append(hour).append("h").append(minute).append("'").toString();
        }
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    private static boolean isAtMost(int first, int second) {
        return first <= second;
    }

    public final boolean isWaiting() {
        if (isEqual(this.flags, constants[4])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    /**
     * Returns the value of the first non-null entry whose info.id equals constants[38]. A null
     * list or no match returns constants[0], which callers cannot tell apart from a stored value
     * equal to it.
     */
    public final int getValue() {
        Citation citation;
        if (isNotNull(this.entries)) {
            int entryIndex = constants[0];
            "".length();
            if (-(108 ^ 104) >= 0) {
                return (41 ^ 60) & ~(178 ^ 167);
            }

            while(!isAtLeast(entryIndex, this.entries.size())) {
                if (isNotNull(citation = (Citation)this.entries.elementAt(entryIndex)) && isEqual(citation.info.id, constants[38])) {
                    return citation.value;
                }

                ++entryIndex;
            }
        }

        return constants[0];
    }
   
}
