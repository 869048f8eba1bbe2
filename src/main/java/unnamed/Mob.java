package unnamed;

/**
 * A monster on the map.
 */
public final class Mob {
    public int state;
}
