package unnamed;

import main.GameCanvas;

/**
 * The canvas under the names the files use: main.instance and main.game. Both hold the one
 * GameCanvas, set when it is created.
 */
public final class main {
    /**
     * These are two separate fields; assigning one does not set the other.
     */
    public static GameCanvas instance;
    public static GameCanvas game;
}
