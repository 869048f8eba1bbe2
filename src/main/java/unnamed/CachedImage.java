/*
 * Holds one image with its last-use and creation times in milliseconds.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CachedImage {
    public Image image = null;
    public long lastUsed = 0L;
    public long createdAt = System.currentTimeMillis();
}
