/*
 * Holds one byte array and two short arrays as public fields.
 */
package unnamed;

public final class PackedData {
    public byte[] bytes;
    public short[] shortsA;
    public short[] shortsB;

}
