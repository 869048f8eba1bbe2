package unnamed;

/**
 * Text renderer of the UiItem labels.
 */
public final class Fonts {
    /**
     * Copied once when the class loads, so a later change to Assets2.textRenderer is not seen.
     */
    public static Assets2 font = Assets2.textRenderer;
}
