/*
 * Holds one animation frame: a byte offset from the owner's position, plus an image id.
 */
package unnamed;

public final class Frame
{
    public byte offsetX;
    public byte offsetY;
    public short imageId;
}
