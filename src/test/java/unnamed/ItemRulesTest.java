/*
 * Builds bag items by hand, each a Reminder with one Citation option, and checks the rules they
 * follow: the level cap set by the item level, how advance moves option values per level, how wide
 * an option's shown range is, and how the item's time prints. No MIDlet or server is involved, so
 * each test only constructs objects and calls their methods.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/** The rules a bag item (Reminder) and its option lines (Citation) rest on. */
public class ItemRulesTest {

    /**
     * Only the item level (the header's seventh argument) and the option vary; the other header
     * fields stay fixed for every test.
     */
    private static Reminder item(int itemLevel, int level, int optionId, int value) {
        Reminder r = new Reminder();
        r.item = new RecordHeader((short) 1, (byte) 4, (byte) 0, "Sword", "", (byte) itemLevel, (short) 0, (short) 0, false);
        r.level = level;
        r.entries = new Layout();
        r.entries.addElement(option(optionId, value));
        return r;
    }

    private static Citation option(int id, int value) {
        Citation c = new Citation();
        c.info = new BookInfo();
        c.info.id = id;
        c.info.name = "Attack +#";
        c.value = value;
        return c;
    }

    private static int value(Reminder r) {
        return ((Citation) r.entries.elementAt(0)).value;
    }

    /**
     * The cap comes from the item level alone here, since level, option id and value are all zero.
     */
    private static int cap(int itemLevel) {
        return item(itemLevel, 0, 0, 0).getLevelCap();
    }

    @Test
    public void levelCapRisesBandByBandAndLevelZeroOrBelowGetsTheTopCap() {
        // The count starts at 1 for the band holding item level 1, and each rise between
        // neighbouring levels adds one, so five bands means exactly four rises across levels 1 to
        // 127.
        int bands = 1;
        for (int level = 2; level <= 127; level++) {
            assertTrue(cap(level) >= cap(level - 1));
            bands += cap(level) != cap(level - 1) ? 1 : 0;
        }
        assertEquals(5, bands);
        // Levels 0 and -5 lie outside the walked range, yet both must give the cap of level 127.
        assertEquals(cap(127), cap(0));
        assertEquals(cap(127), cap(-5));
    }

    @Test
    public void isAtLevelCapOnlyAtTheCap() {
        Reminder r = item(25, 0, 0, 0);
        assertFalse(r.isAtLevelCap());
        // advance returns a Reminder, so its result is checked: true at exactly the cap, false one
        // level above it.
        assertTrue(r.advance(r.getLevelCap()).isAtLevelCap());
        assertFalse(r.advance(r.getLevelCap() + 1).isAtLevelCap());
    }

    @Test
    public void advanceMovesEachOptionByAFactorOfItsIdPerLevel() {
        // Counts the ids whose step is not zero, so the test fails if advance moves no option at
        // all.
        int moving = 0;
        for (int id = 0; id < 40; id++) {
            Reminder r = item(25, 2, id, 100);
            // step is the change for one level up from level 2. If it were 3, level 4 would give
            // 106 and level 1 would give 97.
            int step = value(r.advance(3)) - 100;
            assertEquals(2 * step, value(r.advance(4)) - 100);
            assertEquals(-step, value(r.advance(1)) - 100);
            // the same from another level and value: the factor depends on the id alone
            assertEquals(step, value(item(25, 5, id, 7).advance(6)) - 7);
            moving += step != 0 ? 1 : 0;
        }
        assertTrue(moving > 0);
        // Advancing to the level the item already has gives a hidden copy with the same value and
        // a new option object. Advancing r to 3 then leaves r's own value at 100.
        Reminder r = item(25, 2, 6, 100);
        Reminder same = r.advance(2);
        assertTrue(same.hidden);
        assertEquals(100, value(same));
        assertNotSame(r.entries.elementAt(0), same.entries.elementAt(0));
        r.advance(3);
        assertEquals(100, value(r));
    }

    @Test
    public void rangeWidthDependsOnTheOptionId() {
        // From a value of 100: id 0 gives a range from 51, id 19 from 91, id 2 from 96, id 16 from
        // 98, and id 30 shows no range. describe never adds one.
        assertEquals("Attack +100 (51-100)", option(0, 100).describeRange());
        assertEquals("Attack +100 (91-100)", option(19, 100).describeRange());
        assertEquals("Attack +100 (96-100)", option(2, 100).describeRange());
        assertEquals("Attack +100 (98-100)", option(16, 100).describeRange());
        assertEquals("Attack +100", option(30, 100).describeRange());
        assertEquals("Attack +100", option(0, 100).describe());
    }

    @Test
    public void formatDateIsInGmtPlus7Unpadded() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // 17:05 UTC on 31 January is 00:05 on 1 February at GMT+7. The date prints as
        // day/month/year without zero padding.
        utc.set(2024, Calendar.JANUARY, 31, 17, 5);
        Reminder r = item(1, 0, 0, 0);
        r.timeMillis = utc.getTimeInMillis();
        assertEquals("1/2/2024 0h5'", r.formatDate());
        // A time of zero prints Strings.noTimeText instead of a date.
        r.timeMillis = 0;
        assertEquals(Strings.noTimeText, r.formatDate());
    }
}
