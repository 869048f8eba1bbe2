package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A monster on the map. The attack messages name it by id (PacketSender.sendAttack's first
 * list); it is drawn as a plain placeholder body, with the hit damage above it.
 */
public final class Mob extends GameChar {
    public int id;

    public void paint(Graphics g) {
        g.setColor(0xC03030);
        // The body is 20 pixels wide, centred on posX, and reaches labelOffset pixels up from
        // posY.
        g.fillRoundRect(posX - 10, posY - labelOffset, 20, labelOffset, 8, 8);
        if (GameChar.getInstance().nearestTarget == this) {
            g.setColor(0xFFFF00);
            // A downward yellow marker, 8 wide, floats 3 to 8 pixels above the body of the nearest
            // target.
            g.fillTriangle(posX - 4, posY - labelOffset - 8, posX + 4, posY - labelOffset - 8, posX, posY - labelOffset - 3);
        }
        paintHit(g);
    }
}
