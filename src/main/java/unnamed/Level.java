package unnamed;

/**
 * An item of a Section.
 */
public final class Level {
}
