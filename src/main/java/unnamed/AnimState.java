package unnamed;

/**
 * Per-entity animation state.
 */
public final class AnimState {

	public GameChar entity;
	public Bucket sprite;
	public FrameSet2 frameSet;
	public int frameIndex;
	public boolean active;

	/**
	 * Image id of the current frame; frameIndex must lie within frameSet.frames.
	 */
	public final int getFrameImageId() {
		return frameSet.frames[frameIndex].imageId;
	}
}
