package unnamed;

/**
 * Queued bar entry: text, renderer, and kind, which sets the hold length in frames.
 */
public final class Message2 {

    private static int[] constants;
    public String text;
    public int kind;
    Assets2 renderer;

    static {
        initConstants();
    }

    public Message2(String text, Assets2 renderer, int kind) {
        this.renderer = renderer;
        this.text = text;
        this.kind = kind;
    }

    public Message2(String text) {
        renderer = Assets2.defaultInstance;
        this.text = text;
        // Default hold is 20 frames with the default renderer.
        kind = constants[0];
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 20;
    }
}
