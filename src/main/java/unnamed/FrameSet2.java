/*
 * Holds animation frames plus a separate frameCount value, read by AnimState.
 */
package unnamed;

public final class FrameSet2 {
    public Frame[] frames;
    public int frameCount;
}
