package unnamed;

/**
 * Timing of the automatic play: the frames left in the round, the items left for RenderLoop and the
 * auto switches.
 */
public final class Clock {
    public static boolean autoQuest;
    public static boolean autoBuff;
    public static boolean autoSpell;
    private static Clock instance;

    public int roundFramesLeft;

    /**
     * Created on first call and kept. There is no synchronization, so the first call should come
     * from one thread.
     */
    public static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    /**
     * How many are left of the bag item that RenderLoop uses (the slot Bounds.useSlot); 0 once
     * the slot is empty.
     */
    public int itemsLeft() {
        // There is no null check on the bag, so call this only after message 42 has set it.
        // Bounds.useSlot must also be a valid slot index.
        Reminder item = GameChar.getInstance().bag[Bounds.useSlot];
        return item == null ? 0 : item.count;
    }
}
