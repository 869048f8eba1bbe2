package unnamed;

/**
 * Plain rectangle given by its four edges. No ordering between edges is enforced.
 */
public final class Bounds {
	public int left;
	public int right;
	public int top;
	public int bottom;
	/** Set while the chat tab menu is open: ItemCarousel then offers tab actions. */
	public static boolean highlightTabs;
	/** Bag index that RenderLoop uses on each step. */
	public static int useSlot;
}
