package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared game data and images, plus the global action dispatcher (getInstance()) for items that
 * have no listener. The images and frame sets are one-colour placeholders built when the class
 * loads, sized for the regions the code cuts from them.
 */
public final class Assets {
    /** Tab frame cells, 29x27 each, at y 0 to 162 (UiDraw.drawTabFrame). */
    public static Image spriteSheet = solid(29, 189, 0x923200);
    public static Image activeIcon = solid(30, 20, 0xE84F00);
    public static Image inactiveIcon = solid(30, 20, 0x642200);
    public static Image selectedBg = solid(72, 24, 0x923200);
    public static Image normalBg = solid(72, 24, 0x3C1400);
    /** Missile frames: rows of 31x23 at y 0 to 46, smaller missiles cut 14x14 or 8x8 at 0,0. */
    public static Image sheet = solid(31, 69, 0xFFCC00);
    /** Enemy strips of five square cells each: 3, 20, 14x15, 8, 8 and 14 pixels. */
    public static Image sheetSmall = solid(3, 15, 0xFFFFFF);
    /**
     * Each strip's height is five of its cells: 20 x 5 = 100, and 15 x 5 = 75 for the large one.
     */
    public static Image sheetMedium = solid(20, 100, 0xFF6600);
    public static Image sheetLarge = solid(14, 75, 0xFF0000);
    public static Image sheetEffects = solid(8, 40, 0x00CCFF);
    public static Image sheetHit = solid(8, 40, 0xFF3333);
    public static Image sheetBurst = solid(14, 70, 0xFFFF66);

    /**
     * Frame sets by id; each frame's imageId is the image Blitter draws, and frameCount is the
     * set's id (SpriteEffect tests it).
     */
    public static FrameSet2[] frameSets = new FrameSet2[256];
    /** Overlay animations of Tile2. */
    public static FrameSet2[] animators = new FrameSet2[64];

    public static BookInfo[] options;
    public static Vector slots = new Vector();
    public static Vector tileList = new Vector();
    public static Vector trackedTargets = new Vector();

    public static int originX;
    public static int originY;
    public static int width;
    public static int height;
    public static int tickOffset;
    public static int frameTick;
    public static int viewHeight;
    public static int scrollPhase;
    public static Object cachedMenu;
    public static int activeFlag;

    private static boolean enabled;
    private static Assets instance;

    static {
        for (int i = 0; i < frameSets.length; i++) {
            // Set i shows image ids i * 8 to i * 8 + 7; for example, set 3 shows 24 to 31.
            frameSets[i] = frameSet(i * 8);
            // Overwrites the 8 that frameSet stored, so frameCount is the set's id, not its
            // length.
            frameSets[i].frameCount = i;
        }
        for (int i = 0; i < animators.length; i++) {
            // Animator ids start at 2048 = 256 x 8, just past the last frame set, so the two
            // ranges never overlap; animator 2 shows 2064 to 2071.
            animators[i] = frameSet(2048 + i * 8);
        }
    }

    public static Assets getInstance() {
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    /**
     * Runs the action of an item that has no listener of its own: 12001 shows the chat tab whose
     * index is the payload, 12006 opens the input for a private line (its name first).
     */
    public void dispatch(int actionId, Object payload) {
        // Any other id, 12008 among them, does nothing here.
        switch (actionId) {
            case 12001:
                // The payload must be an Integer; any other object throws here.
                ChatView.open(((Integer) payload).intValue());
                break;
            case 12006:
                // The private tab's name makes ChatListener take the typed line as the partner's
                // name.
                ChatView.chat(Strings.tabPrivate[0]);
                break;
        }
    }

    public void refresh() {
    }

    public static void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * The other character on the map (trackedTargets) with this id (charId); null if none.
     */
    public static GameChar findChar(int id) {
        for (int i = 0; i < trackedTargets.size(); i++) {
            GameChar c = (GameChar) trackedTargets.elementAt(i);
            // If several characters share an id, the first in the list wins.
            if (c.charId == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Tile type currently selected; -1 when none is.
     */
    public static byte selectedType() {
        return -1;
    }

    /**
     * A w x h image filled with one colour.
     */
    static Image solid(int w, int h, int color) {
        // Each call makes a new mutable image.
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return image;
    }

    /**
     * Eight frames showing the image ids firstId to firstId + 7, with no offsets.
     */
    private static FrameSet2 frameSet(int firstId) {
        FrameSet2 set = new FrameSet2();
        set.frames = new Frame[8];
        for (int i = 0; i < set.frames.length; i++) {
            set.frames[i] = new Frame();
            set.frames[i].imageId = (short) (firstId + i);
        }
        set.frameCount = set.frames.length;
        return set;
    }
}
