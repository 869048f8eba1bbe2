package unnamed;

/**
 * Image checks by id.
 */
public final class TileDefinition {

    /**
     * True when the image of this id can be drawn.
     */
    public static boolean hasImage(int imageId) {
        // A null image means this id has nothing to draw.
        return Blitter.image(imageId) != null;
    }
}
