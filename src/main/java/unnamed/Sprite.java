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

    /**
     * One frame of every sprite. Each drops itself from its lists when it ends; a bubble still
     * active after its update joins the draw list.
     */
    public static void updateAll() {
        // Loops run over a snapshot, so a sprite that removes itself, or one added from the reader
        // thread, does not disturb the loop.
        Object[] list = snapshot(sprites);
        for (int i = 0; i < list.length; i++) {
            ((Sprite) list[i]).update();
        }
        list = snapshot(activeList);
        for (int i = 0; i < list.length; i++) {
            ((Sprite) list[i]).update();
            // A bubble that removed itself during update is not drawn; the contains check keeps
            // drawList free of duplicates.
            if (activeList.contains(list[i]) && !drawList.contains(list[i])) {
                drawList.addElement(list[i]);
            }
        }
    }

    /**
     * Draws every sprite with its own draw method: a missile's render, an effect's paint, a
     * bubble's draw. Missiles and effects stand on the map, seen through its visible part; bubbles
     * are placed on the screen (their owner's cx, cy).
     */
    public static void paintAll(Graphics g) {
        Object[] list = snapshot(sprites);
        int left = MapRenderer.left;
        int top = MapRenderer.top;
        // Map sprites are drawn with the origin moved by the visible corner of the map. The
        // translate back afterwards lets bubbles be drawn in screen coordinates.
        g.translate(-left, -top);
        for (int i = 0; i < list.length; i++) {
            // Effects draw with paint, not render.
            if (list[i] instanceof SpriteEffect) {
                ((SpriteEffect) list[i]).paint(g);
            } else {
                ((Sprite) list[i]).render(g);
            }
        }
        g.translate(left, top);
        list = snapshot(drawList);
        for (int i = 0; i < list.length; i++) {
            ((SpeechBubble) list[i]).draw(g);
        }
    }

    /** The list's elements now; the message handler adds sprites from the reader thread. */
    private static Object[] snapshot(Vector list) {
        // Vector's own methods lock the vector, so holding that lock keeps any add from landing
        // between size and copyInto.
        synchronized (list) {
            Object[] copy = new Object[list.size()];
            list.copyInto(copy);
            return copy;
        }
    }
}
