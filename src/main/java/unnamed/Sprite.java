package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Something drawn over the map for a while (missiles, effects, speech bubbles). sprites holds
 * missiles and effects; activeList and drawList hold the speech bubbles.
 */
public abstract class Sprite {
    public static Vector sprites = new Vector();
    public static Vector activeList = new Vector();
    public static Vector drawList = new Vector();

    public abstract void update();

    public void render(Graphics g) {
    }
}
