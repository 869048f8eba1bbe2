package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A character on the map; getInstance() is the player. Tile2 (NPCs) extends it.
 */
public class GameChar {
    /** Per animation frame and layer: the frame index, x offset and y offset of the layer. */
    public static int[][][] tileCosts = new int[1][4][3];
    private static GameChar instance;

    public int posX;
    public int posY;
    public int cx;
    public int cy;
    public int state;
    public int dir;
    public int animFrame;
    public int boardSize;
    public int labelOffset;
    public FrameSet2 animator;
    public int arFrame;
    public Sprite charAnim;
    public int alignment;
    public CharClass context;
    public int jValue2;
    public GameChar nearestTarget;
    public Quest quest;
    public Object bagItems;
    public int selectedTile;
    public Reminder[] tiles;

    public static GameChar getInstance() {
        if (instance == null) {
            instance = new GameChar();
        }
        return instance;
    }

    /**
     * Body frame set of the given variant, used when a character's own set is not loaded.
     */
    public static FrameSet2 getSkillAt(byte variant) {
        return Assets.frameSets[variant];
    }

    public boolean isAlive() {
        return true;
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    /**
     * Shows the damage of a hit that reached this character.
     */
    public void showHitDamage(int slot, int tag, boolean aimed, int weaponType) {
    }

    public int countItemsOfType(int id) {
        return 0;
    }

    public int sumCostFor(int id) {
        return 0;
    }

    public Object findSlot(int id) {
        return null;
    }
}
