package unnamed;

/**
 * Text renderer that MessageTab wraps its lines with.
 */
public final class TextRenderer2 {
    public static Assets2 wrapper = Assets2.font;
}
