/*
 * Slices a vertically stacked image into equal-height tiles and draws one tile, always from the
 * image's left edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageStrip {
   private Image image;
   private int tileCount;
   private int[] offsets;
   private int imageHeight;
   private int frameWidth;
   private int tileHeight;

   public ImageStrip(Image image, int frameWidth, int frameHeight) {
      this.image = image;
      this.frameWidth = frameWidth;
      this.tileHeight = frameHeight;
      this.imageHeight = image.getHeight();
      // Leftover rows are dropped: a 100-pixel-high image with 32-pixel tiles gives 3 tiles.
      this.tileCount = this.imageHeight / frameHeight;
      this.offsets = new int[this.tileCount];

      for(int i = 0; i < this.tileCount; ++i) {
         // Tile i starts at row i times the tile height.
         this.offsets[i] = i * frameHeight;
      }

   }

   public final void drawTile(int index, int anchorX, int anchorY, int transform, int anchor, Graphics g) {
      // Out-of-range indexes draw nothing instead of throwing.
      if (index >= 0 && index < this.tileCount) {
         g.drawRegion(this.image, 0, this.offsets[index], this.frameWidth, this.tileHeight, transform, anchorX, anchorY, anchor);
      }
   }
}
