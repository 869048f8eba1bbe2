/*
 * Plain data holder for a sprite definition's images, bounds, packed frames, grid and layer bytes;
 * the constructor sets only kind, to 0, and every other field keeps its Java default until
 * assigned.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteDef {
    public short flags;
    public byte kind;
    public Image[] images;
    public byte count;
    public byte parts;
    public Bounds[] data;
    public String label;
    public PackedData[] frames;
    public byte[] grid;
    public byte mode;
    public int effects;
    public byte[][] layers;
    private static int[] constants;

    public SpriteDef() {
        super();
        this.kind = ((byte) constants[0]);
    }

    static {
        SpriteDef.initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }
}
