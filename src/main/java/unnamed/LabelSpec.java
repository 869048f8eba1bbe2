package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LabelSpec {
   /**
    * The markers on the map, each drawn at (x, y) once visible.
    */
   public static Vector markers = new Vector();
   /**
    * Starts hidden until visible is set.
    */
   public boolean visible = false;
   public String label;
   public short y;
   public short x;

   public LabelSpec(String label, short x, short y) {
      this.x = x;
      this.y = y;
      this.label = label;
   }

   /**
    * Draws the visible markers: a small flag with the label above it.
    */
   public static void paintAll(Graphics g) {
      for(int i = 0; i < markers.size(); ++i) {
         LabelSpec marker = (LabelSpec)markers.elementAt(i);
         if(marker.visible) {
            g.setColor(0x00E0FF);
            g.fillTriangle(marker.x, marker.y - 16, marker.x + 10, marker.y - 12, marker.x, marker.y - 8);
            g.drawLine(marker.x, marker.y - 16, marker.x, marker.y);
            Assets2.nameFont.drawTextStyled(g, marker.label, marker.x, marker.y - 30, 2, 1);
         }
      }
   }
}
