/*
 * Animates and draws one sprite at a fixed position, choosing the sprite sheet, cell size and
 * frame rate from its state. The static initializer fills the shared constants table, which the
 * constructor, update and paint all index, so it must be in place before any instance exists.
 * update only moves the frame counter forward, once per call or once every second call depending
 * on state. paint then turns that counter into a source offset down a vertically stacked sheet and
 * draws the cell at the stored position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy
{
    /**
     * Row index into the current sheet: paint multiplies it by the cell height, or shifts it, to
     * get the source y.
     */
    public int frame;
    private int posY;
    // Table of small constants, filled in by initConstants()
    private static int[] constants;
    /**
     * States 0, 1, 2, 3, constants[4] and constants[5] are handled; any other value is neither
     * drawn nor animated.
     */
    private int state;
    /**
     * Tick counter that update uses to halve the frame rate of the non-zero states; it starts at
     * constants[0].
     */
    private int timer;
    private int posX;
    
    /**
     * Each branch cuts one cell at source y = frame times the cell size. States 2, 3, constants[4]
     * and constants[5] also shift the destination by constants[6] and constants[4]. The state 2
     * branch uses a cell whose width (constants[9]) differs from its height (constants[8]).
     */
    public final void paint(final Graphics g) {
        if (isZero(this.state)) {
            g.drawRegion(Assets.sheetSmall, Enemy.constants[0], this.frame * Enemy.constants[3], Enemy.constants[3], Enemy.constants[3], Enemy.constants[0], this.posX, this.posY, Enemy.constants[0]);
        }
        else if (intsEqual(this.state, Enemy.constants[1])) {
            g.drawRegion(Assets.sheetMedium, Enemy.constants[0], this.frame * Enemy.constants[6], Enemy.constants[6], Enemy.constants[6], Enemy.constants[0], this.posX, this.posY, Enemy.constants[7]);
        }
        else if (intsEqual(this.state, Enemy.constants[2])) {
            g.drawRegion(Assets.sheetLarge, Enemy.constants[0], this.frame * Enemy.constants[8], Enemy.constants[9], Enemy.constants[8], Enemy.constants[0], this.posX + Enemy.constants[6], this.posY + Enemy.constants[4], Enemy.constants[6]);
        }
        else if (intsEqual(this.state, Enemy.constants[3])) {
            // Shifting by constants[3], which is 3, multiplies frame by 8, so frame 2 starts at
            // source y 16.
            g.drawRegion(Assets.sheetEffects, Enemy.constants[0], this.frame << Enemy.constants[3], Enemy.constants[10], Enemy.constants[10], Enemy.constants[0], this.posX + Enemy.constants[6], this.posY + Enemy.constants[4], Enemy.constants[6]);
        }
        else if (intsEqual(this.state, Enemy.constants[4])) {
            g.drawRegion(Assets.sheetHit, Enemy.constants[0], this.frame << Enemy.constants[3], Enemy.constants[10], Enemy.constants[10], Enemy.constants[0], this.posX + Enemy.constants[6], this.posY + Enemy.constants[4], Enemy.constants[6]);
        }
        else if (intsEqual(this.state, Enemy.constants[5])) {
            g.drawRegion(Assets.sheetBurst, Enemy.constants[0], this.frame * Enemy.constants[9], Enemy.constants[9], Enemy.constants[9], Enemy.constants[0], this.posX + Enemy.constants[6], this.posY + Enemy.constants[4], Enemy.constants[6]);
        }
    }
    
    /**
     * State 0 advances every call, while the other handled states advance only when the
     * incremented timer is even.
     */
    public final void update() {
        if (intsEqual(this.state, Enemy.constants[1])) {
            // The timer is increased before the test, so from 0 the first call yields 1 and no
            // advance, and the second yields 2 and advances the frame.
            if (isZero((this.timer += Enemy.constants[1]) % Enemy.constants[2])) {
                ++this.frame;
            }
        }
        else if (isZero(this.state)) {
            ++this.frame;
        }
        else if (!notEqual(this.state, Enemy.constants[2]) || !notEqual(this.state, Enemy.constants[3]) || !notEqual(this.state, Enemy.constants[4]) || intsEqual(this.state, Enemy.constants[5])) {
            // These states advance one frame every second tick
            this.timer += Enemy.constants[1];
            if (isZero(this.timer % Enemy.constants[2])) {
                ++this.frame;
            }
        }
    }
    
    static {
        // The table has to exist before the constructor or paint runs, because both read from it.
        initConstants();
    }
    
    private static boolean intsEqual(final int left, final int right) {
        return left == right;
    }
    
    /**
     * Stores position and state; the timer and frame both begin at constants[0].
     */
    public Enemy(final int posX, final int posY, final int state) {
        this.timer = Enemy.constants[0];
        this.frame = Enemy.constants[0];
        this.posX = posX;
        this.posY = posY;
        this.state = state;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean notEqual(final int left, final int right) {
        return left != right;
    }
    
    private static void initConstants()
    {
        // Eleven slots, matching the highest index 10 used by paint.
        Enemy.constants = new int[11];
        Enemy.constants[0] = (0x3C ^ 0x37 ^ (0x28 ^ 0x65)) & (0x5 ^ 0x47 ^ (0x20 ^ 0x24) ^ -" ".length());
        Enemy.constants[1] = 1;
        Enemy.constants[2] = 2;
        Enemy.constants[3] = 3;
        Enemy.constants[4] = 3 ^ (0x96 ^ 0x91);
        Enemy.constants[5] = 0x6A ^ 0x6F;
        Enemy.constants[6] = 0x82 ^ 0x96;
        Enemy.constants[7] = 0x82 ^ 0xA3;
        Enemy.constants[8] = 0x39 ^ 0x36;
        Enemy.constants[9] = (0x34 ^ 0x18 ^ (0xE5 ^ 0xC7));
        Enemy.constants[10] = 0x17 ^ 0x1F;
    }
}
