/*
 * Drives the first-run language menu with keys and checks the choice in three places: the static
 * texts, the stored setting, and which screen opens next. Each test starts with an empty record
 * store and the settings cache dropped, so the menu appears. The restart test shows a stored
 * choice bypassing the menu.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.MicroEmu;
import unnamed.MenuScreen;
import unnamed.Point;
import unnamed.Strings;

public class LanguageMenuTest {
    private GameMidlet midlet;

    @Before
    public void setUp() throws Exception {
        MicroEmu.resetRms();
        // Both the store and the cache are cleared, since a cache left by an earlier test in this
        // JVM would be read instead of the store.
        forgetSettings();
        midlet = MicroEmu.start(GameMidlet.class);
        MicroEmu.flush(midlet);
    }

    @After
    public void tearDown() throws Exception {
        MicroEmu.stop(midlet);
    }

    /** A key press, then the frame that handles it. */
    private void press(int keyCode) throws Exception {
        MicroEmu.key(midlet, keyCode);
        int frame = GameCanvas.frameCount;
        // Waits for two frames past the count read here, so at least one whole frame starts after
        // the key was delivered.
        MicroEmu.waitFor(() -> GameCanvas.frameCount > frame + 1);
    }

    /** A restart: the settings are read again from the record store. */
    private static void forgetSettings() throws Exception {
        Field f = Point.class.getDeclaredField("values");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void choosingTheSecondEntrySwitchesTextsStoresItAndOpensLogin() throws Exception {
        assertTrue(GameCanvas.current instanceof MenuScreen);
        // Key -2 moves to the second entry and -5 confirms it.
        press(-2);
        press(-5);
        MicroEmu.waitFor(() -> GameCanvas.current == GameCanvas.loginScreen);
        assertEquals(1, Strings.languageIndex);
        assertEquals("Back", Strings.backLabel);
        // With the cache dropped, loadString reads the record store, so this checks that the
        // choice was written and not only held in memory.
        forgetSettings();
        assertEquals("1", Point.loadString("indLanguage"));
    }

    @Test
    public void firstEntryWithLeftSoftKeyKeepsVietnamese() throws Exception {
        press(-6);
        MicroEmu.waitFor(() -> GameCanvas.current == GameCanvas.loginScreen);
        assertEquals(0, Strings.languageIndex);
        assertEquals("Trở về", Strings.backLabel);
        forgetSettings();
        assertEquals("0", Point.loadString("indLanguage"));
    }

    @Test
    public void restartWithAStoredLanguageSkipsTheMenu() throws Exception {
        press(-2);
        press(-5);
        MicroEmu.waitFor(() -> GameCanvas.current == GameCanvas.loginScreen);
        MicroEmu.stop(midlet);
        // Resets the texts to Vietnamese so that "Back" after the restart can only come from the
        // stored index.
        Strings.languageIndex = 0;
        Strings.reloadStrings();
        forgetSettings();
        midlet = MicroEmu.start(GameMidlet.class);
        assertSame(GameCanvas.loginScreen, GameCanvas.current);
        assertEquals("Back", Strings.backLabel);
    }

    @Test
    public void rightSoftKeyLeavesTheProgram() throws Exception {
        // Uses key rather than press, because press waits for two more frames to be counted.
        MicroEmu.key(midlet, -7);
        MicroEmu.waitFor(() -> !GameCanvas.getInstance().running);
    }
}
