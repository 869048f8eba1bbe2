package unnamed;

/**
 * The player's current quest: its steps and the index of the step in progress.
 */
public final class Quest {
    public int stepIndex;
    public String[] steps;
}
