/*
 * Runs the static sprite lists (sprites, activeList, drawList) by direct calls to updateAll and
 * paintAll. It checks what gets painted and when each kind of sprite leaves the lists. It also
 * covers the distance helper, a UiItem's background colours and how a missile picks one of its 16
 * directions.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import testutil.MicroEmu;

/** The sprite loop (Sprite.updateAll / paintAll) with missiles, effects and bubbles, no MIDlet running. */
public class SpritesTest {

    @Before
    public void setUp() {
        MicroEmu.init();
        GameCanvas.width = 176;
        GameCanvas.height = 220;
        // The lists are static and outlive each test, so they are emptied here. Leftover sprites
        // would break the emptiness and size checks.
        Sprite.sprites.removeAllElements();
        Sprite.activeList.removeAllElements();
        Sprite.drawList.removeAllElements();
    }

    /**
     * frameCount rises before each updateAll, in the same order as the game loop.
     */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            GameCanvas.frameCount++;
            Sprite.updateAll();
        }
    }

    /** True when paintAll draws anything on a black screen. */
    private static boolean paintsSomething() {
        // Any pixel that is not black, with alpha masked off, counts as drawn.
        Image image = Image.createImage(176, 220);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 176, 220);
        Sprite.paintAll(g);
        int[] rgb = new int[176 * 220];
        image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loopDrawsEachKindWithItsOwnMethodAndDropsThemAsTheyEnd() {
        GameChar owner = new GameChar();
        owner.cx = 88;
        owner.cy = 150;
        // A bubble created with 3 is in drawList after one frame and is gone from both lists after
        // three frames in all.
        SpeechBubble bubble = SpeechBubble.create("hi", 3, owner);
        frames(1);
        assertTrue(Sprite.drawList.contains(bubble));
        assertTrue(paintsSomething());
        frames(2);
        assertFalse(Sprite.activeList.contains(bubble) || Sprite.drawList.contains(bubble));
        assertFalse(paintsSomething());

        // Effect set 7 with one pass ends after as many frames as its set has.
        SpriteEffect.spawnAt(7, 80, 80, 1);
        assertTrue(paintsSomething());
        frames(Assets.frameSets[7].frames.length);
        assertTrue(Sprite.sprites.isEmpty());

        GameChar target = new GameChar();
        target.posX = 150;
        target.posY = 100;
        // A targeted missile paints at once, before any update.
        Missile.spawnTargeted(10, 100, true, (short) 0, 114, 0, 0, target);
        assertTrue(paintsSomething());
    }

    @Test
    public void effectPlaysItsPassesThenEndsAndClearsTheFlagForSet120() {
        int length = Assets.frameSets[120].frames.length;
        GameCanvas.effectsFlag = true;
        SpriteEffect.spawnAt(7, 50, 50, 1);
        frames(Assets.frameSets[7].frames.length);
        assertTrue(Sprite.sprites.isEmpty());
        assertTrue(GameCanvas.effectsFlag);

        // With two passes, set 120 is still alive after 2 × length − 1 frames. The last frame
        // removes it, and only then is effectsFlag cleared; set 7 left the flag set.
        SpriteEffect.spawnAt(120, 50, 50, 2);
        frames(2 * length - 1);
        assertEquals(1, Sprite.sprites.size());
        assertTrue(GameCanvas.effectsFlag);
        frames(1);
        assertTrue(Sprite.sprites.isEmpty());
        assertFalse(GameCanvas.effectsFlag);
    }

    @Test
    public void followingEffectIsDroppedWhenItsTargetLeaves() {
        GameChar target = new GameChar();
        // The following effect lives while its target is in trackedTargets. After the target is
        // removed, 11 frames are enough to drop the effect.
        Assets.trackedTargets.addElement(target);
        SpriteEffect.spawnFollowing(7, target, 100);
        frames(22);
        assertEquals(1, Sprite.sprites.size());
        Assets.trackedTargets.removeElement(target);
        frames(11);
        assertTrue(Sprite.sprites.isEmpty());
    }

    @Test
    public void markerShotTimesOutAfter60TicksAndShowsItsMarker() {
        // A marker 30000 units away is never reached, so the shot times out. The marker stays
        // hidden through frame 60 and shows on frame 61, when the missile is gone.
        LabelSpec marker = new LabelSpec("far", (short) 30000, (short) 0);
        Missile.spawn(0, 0, marker);
        frames(60);
        assertFalse(marker.visible);
        frames(1);
        assertTrue(marker.visible);
        assertTrue(Sprite.sprites.isEmpty());
    }

    @Test
    public void distanceOfPointsOneApartIsOne() {
        // Points one apart give 1, and a 3-4 offset gives 5.
        assertEquals(1, MathUtil.distance(4, 9, 4, 10));
        assertEquals(5, MathUtil.distance(0, 0, 3, 4));
    }

    /** A soft key that paints itself has the dark background, the bright one when selected. */
    @Test
    public void selfPaintingItemShowsTheSelectedBackgroundOnlyWhenSelected() {
        UiItem item = new UiItem("Ok", 10, 10);
        Image image = Image.createImage(176, 220);
        int[] rgb = new int[1];
        item.paint(image.getGraphics());
        // Pixel (11, 11) lies inside the item drawn at (10, 10). It is 0x3C1400 when the item is
        // not selected and 0x923200 when it is.
        image.getRGB(rgb, 0, 1, 11, 11, 1, 1);
        assertEquals(0x3C1400, rgb[0] & 0xFFFFFF);
        item.selected = true;
        item.paint(image.getGraphics());
        image.getRGB(rgb, 0, 1, 11, 11, 1, 1);
        assertEquals(0x923200, rgb[0] & 0xFFFFFF);
    }

    @Test
    public void stepDirectionPicksOneOf16Bands() throws Exception {
        Field tableIndex = Missile.class.getDeclaredField("tableIndex");
        tableIndex.setAccessible(true);
        // the middle of each band, counter-clockwise from east; 357 wraps to band 0
        int[] angles = {7, 26, 44, 63, 90, 116, 134, 153, 180, 206, 224, 243, 270, 296, 314, 333, 357};
        for (int i = 0; i < angles.length; i++) {
            GameChar target = new GameChar();
            target.posX = (int) Math.round(30000 * Math.cos(Math.toRadians(angles[i])));
            target.posY = (int) -Math.round(30000 * Math.sin(Math.toRadians(angles[i])));
            Missile.spawnTargeted(0, 0, false, (short) 120, 0, 0, 0, target);
            Missile missile = (Missile) Sprite.sprites.lastElement();
            // tableIndex is set by this single update.
            missile.update();
            assertEquals("angle " + angles[i], i % 16, tableIndex.getInt(missile));
        }
    }
}
