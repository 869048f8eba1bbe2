/*
 * Holds a position, an anchor point, a selected index and a count as public fields; the
 * no-argument form starts every one of them at zero.
 */
package unnamed;

public final class Cursor {

    private static int[] constants;
    public int posX;
    public int posY;
    public int selectedIndex = constants[0];
    public int anchorX;
    public int anchorY;
    public int count;

    static {
        initConstants();
    }

    public Cursor() {
        posX = constants[0];
        posY = constants[0];
    }

    public Cursor(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }
}
