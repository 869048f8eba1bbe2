/*
 * Built by MessageBar.showMessage and showMessageAt and read by its update loop; text is public
 * because a merge appends to a queued entry's text in place.
 */
package unnamed;

/**
 * Queued bar entry: text, renderer, and holdFrames, the hold length in frames.
 */
public final class Message2 {

    private static int[] constants;
    public String text;
    public int holdFrames;
    Assets2 renderer;

    static {
        initConstants();
    }

    public Message2(String text, Assets2 renderer, int holdFrames) {
        this.renderer = renderer;
        this.text = text;
        this.holdFrames = holdFrames;
    }

    public Message2(String text) {
        renderer = Assets2.defaultInstance;
        this.text = text;
        // Defaults to a 20-frame hold with the shared default renderer.
        holdFrames = constants[0];
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 20;
    }
}
