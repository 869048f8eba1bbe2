package unnamed;

/**
 * Height of the bar at the bottom of the screen.
 */
public final class Painter2 {
    /**
     * This is the same 24 as Metrics.commandBarHeight, but it is a separate field that changes on
     * its own.
     */
    public static int bottomHeight = 24;
}
