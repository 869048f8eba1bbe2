package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Text renderers of the overlays: the map banner (font, subFont), the chat panel (boldFont) and
 * the tab carousel (regularFont, highlightFont for tabs with news).
 */
public final class FontUtil {
    public static Assets2 font = new Assets2(Font.STYLE_BOLD, 0xFFFF00);
    /**
     * subFont and regularFont take Assets2.font as it is when this class loads. A later
     * reassignment in Assets2 is not seen here.
     */
    public static Assets2 subFont = Assets2.font;
    public static Assets2 boldFont = Assets2.textRenderer;
    public static Assets2 regularFont = Assets2.font;
    public static Assets2 highlightFont = new Assets2(Font.STYLE_PLAIN, 0xFFFF00);
}
