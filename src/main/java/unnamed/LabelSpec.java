package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LabelSpec {
   /**
    * The markers on the map, each drawn at (width, height) once visible.
    */
   public static Vector markers = new Vector();
   /**
    * Starts hidden until visible is set.
    */
   public boolean visible = false;
   public String label;
   public short height;
   public short width;

   public LabelSpec(String label, short width, short height) {
      this.width = width;
      this.height = height;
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
            g.fillTriangle(marker.width, marker.height - 16, marker.width + 10, marker.height - 12, marker.width, marker.height - 8);
            g.drawLine(marker.width, marker.height - 16, marker.width, marker.height);
            Assets2.nameFont.drawTextStyled(g, marker.label, marker.width, marker.height - 30, 2, 1);
         }
      }
   }
}
