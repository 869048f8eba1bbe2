package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws images by id. Each id has a placeholder for now: a 16x16 square in a colour taken from
 * the id, made on first use and kept.
 */
public final class Blitter {
    private static Hashtable images = new Hashtable();

    public static void blit(Graphics g, int imageId, int x, int y, int transform, int anchor) {
        Image image = image(imageId);
        // The whole image is drawn, with the given transform and anchor.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

    public static void draw(Graphics g, int imageId, int x, int y, int transform, int anchor) {
        blit(g, imageId, x, y, transform, anchor);
    }

    public static void drawImage(Graphics g, int imageId, int x, int y, int transform, int anchor) {
        blit(g, imageId, x, y, transform, anchor);
    }

    /**
     * The image of an id: its placeholder, made on first use and kept, so every id has one.
     */
    static Image image(int imageId) {
        Integer key = new Integer(imageId);
        Image image = (Image) images.get(key);
        if (image == null) {
            // Masking to 24 bits keeps the product a colour even when it overflows or is negative;
            // id 0 gives black, and id 1 gives 0x3A5F27.
            image = Assets.solid(16, 16, (imageId * 0x3A5F27) & 0xFFFFFF);
            // Entries are never removed; each distinct id keeps its image.
            images.put(key, image);
        }
        return image;
    }
}
