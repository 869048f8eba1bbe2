/*
 * Models a moving object with an origin, a current position, integer velocities and a phase byte,
 * and looks up its item through ItemRegistry2.getItem. One constructor starts it at the origin
 * with a horizontal velocity aimed from a target, the other places it at rest, and setPosition
 * moves it and recomputes velocity from the offset to the origin.
 */
package unnamed;

public final class Mover {
 
      public int x;
      public boolean flip;
      public int originX;
      public int kind;
      public RecordHeader item;
      public byte phase;
    private static int[] constants;
    public int velY;
    public int velX;
    public int originY;
    public int y;

    static {
        initConstants();
    }

    
    /**
     * Arguments come as targetX, originY, originX, y. velX is (originX - targetX) shifted right
     * arithmetically by constants[1], since subtraction binds tighter than the shift.
     */
    public Mover(short kind, short itemId, int targetX, int originY, int originX, int y) {
        this.flip = constants[0] != 0;
        this.kind = kind;
        this.item = ItemRegistry2.getItem(itemId);
        this.originX = originX;
        this.originY = originY;
        this.x = originX;
        this.y = y;
        this.velX = originX - targetX >> constants[1];
        this.velY = constants[2];
    }

    
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.velX = x - this.originX >> constants[1];
        this.velY = y - this.originY >> constants[1];
        this.phase = (byte)constants[1];
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (135 ^ 150 ^ (103 ^ 34)) & (234 ^ 182 ^ (173 ^ 165) ^ -" ".length());
        constants[1] = "  ".length();
        constants[2] = 166 + 63 - 166 + 111 ^ 167 + 3 - 126 + 127;
        constants[3] = " ".length();
    }

    
    public Mover(short kind, short itemId, int x, int y) {
        this.flip = constants[0] != 0;
        this.kind = kind;
        this.item = ItemRegistry2.getItem(itemId);
        this.x = x;
        this.originX = x;
        this.y = y;
        this.originY = y;
        this.phase = (byte)constants[3];
    }
   
}
