package unnamed;

/**
 * Timing of the automatic play: cooldowns, the number of active tasks and the auto switches.
 */
public final class Clock {
    public static boolean autoQuest;
    public static boolean autoBuff;
    public static boolean autoSpell;
    private static Clock instance;

    public int cooldown2;

    public static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    public int countActive() {
        return 0;
    }
}
