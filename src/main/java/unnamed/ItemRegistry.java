package unnamed;

import java.util.Vector;

/**
 * The items the auto-sell offers (ItemSpec).
 */
public final class ItemRegistry {
    public static Vector items = new Vector();

    /**
     * One text describing every item, for the auto-sell message.
     */
    public static String describeAll() {
        return "";
    }
}
