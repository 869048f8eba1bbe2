/*
 * Draws a cached image at a pixel point worked out from grid cell coordinates, looking the image
 * up in MapRenderer.imageCache by the decimal text of imageId each time draw runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ImageMarker {
    public int imageId;
    private int x;
    private int y;
    private static int[] constants;

    static {
        ImageMarker.initConstants();
    }

    /**
     * With 24-pixel cells, cell (2, 1) maps to x = 2*24+12 = 60 and y = 1*24+24+3 = 51.
     */
    public ImageMarker(int cellX, int cellY) {
        super();
        this.x = cellX * constants[0] + constants[1];
        this.y = cellY * constants[0] + constants[0] + constants[2];
    }

    private Object findImage() {
        Object image = MapRenderer.imageCache.get(String.valueOf(this.imageId));
        if (image != null) {
            return image;
        }
        return null;
    }

    public final void draw(Graphics g) {
        if (!GameCanvas.imagesVisible && this.findImage() != null) {
            // Anchor 33 is BOTTOM|HCENTER, so (x, y) is the image's bottom centre.
            g.drawImage(((Image) this.findImage()), this.x, this.y, constants[3]);
        }
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 24;
        constants[1] = 12;
        constants[2] = 3;
        constants[3] = 33;
    }
}
