package unnamed;

import java.util.Hashtable;

/**
 * Map view state: the visible part of the map (left, top, width, height), the map layer, the
 * menus' background scene, whether the view is paused, and the cache of map images by id text.
 */
public final class MapRenderer {
    public static byte menuScene;
    public static int mapLayer;
    public static int left;
    public static int top;
    public static int width;
    public static int height;
    public static boolean paused;
    /** Images keyed by their id as a decimal string. */
    public static Hashtable imageCache = new Hashtable();

    /**
     * Empties the whole cache. Nothing else here removes entries or limits the cache's size.
     */
    public static void releaseCache() {
        imageCache.clear();
    }
}
