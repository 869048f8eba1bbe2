package unnamed;

/**
 * Plain rectangle given by its four edges. No ordering between edges is enforced.
 */
public final class Bounds {
	public int left;
	public int right;
	public int top;
	public int bottom;
}
