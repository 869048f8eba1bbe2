/*
 * Drives MessageBar by hand, one update call at a time, with no MIDlet running. It reads the
 * private static fields state, scrollX, targetX and current by reflection to follow one notice as
 * it is queued, merged, scrolled across and dropped.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import main.GameCanvas;
import testutil.MicroEmu;

public class MessageBarTest {

    /**
     * Throws NoSuchFieldException if the field is renamed, which fails the test.
     */
    private static int get(String name) throws Exception {
        Field f = MessageBar.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(null);
    }

    private static Message2 current() throws Exception {
        Field f = MessageBar.class.getDeclaredField("current");
        f.setAccessible(true);
        return (Message2) f.get(null);
    }

    @Test
    public void aNoticeQueuesMergesAndScrollsOutWhole() throws Exception {
        MicroEmu.init();
        GameCanvas.width = 176;
        GameCanvas.height = 220;
        MessageBar.showMessage("You got 5 gold");
        // the same text as the last queued one is dropped; one sharing its first 8 characters merges
        MessageBar.showMessage("You got 5 gold");
        MessageBar.showMessage("You got 7 gold");
        MessageBar.update();
        assertEquals("You got 5 gold, 7 gold", current().text);
        // This loop has no bound, so a bar that never reaches state 2 hangs the test instead of
        // failing it.
        while (get("state") != 2) {
            MessageBar.update();
        }
        // merged into the notice on the bar, whose width follows
        MessageBar.showMessage("You got 9 gold");
        assertEquals("You got 5 gold, 7 gold, 9 gold", current().text);
        assertEquals("You got 9 gold", Session.pendingMessage);
        while (get("state") != 4) {
            MessageBar.update();
        }
        // At state 4, the text's right edge lies left of targetX, so the whole notice is past the
        // target.
        assertTrue(get("scrollX") + Assets2.defaultInstance.stringWidth(current().text) < get("targetX"));
        // Twelve more updates are enough to drop the notice and leave the bar idle.
        for (int i = 0; i < 12; i++) {
            MessageBar.update();
        }
        assertNull(current());
        assertTrue(MessageBar.isIdle());
    }
}
