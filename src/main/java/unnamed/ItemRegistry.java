package unnamed;

import java.util.Vector;

/**
 * The items the auto-sell offers (ItemSpec), a rule per item template, set in ShopScreen.
 */
public final class ItemRegistry {
    public static Vector items = new Vector();

    /**
     * One text describing every item, for the auto-sell message: each rule as its line
     * (ItemSpec.describe), one line per item.
     */
    public static String describeAll() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            // Lines are joined by '\n' with no trailing newline, and an empty list gives an empty
            // string. Every element must be an ItemSpec or the cast throws.
            text.append(i > 0 ? "\n" : "").append(((ItemSpec) items.elementAt(i)).describe());
        }
        return text.toString();
    }
}
