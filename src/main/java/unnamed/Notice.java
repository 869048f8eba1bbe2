/*
 * Holds one message record (text, a type byte, ranking numbers, a slot string and a Layout owner)
 * and stamps it with the system time in milliseconds when built.
 */
package unnamed;

public final class Notice {
    public String text;
    public byte type;
    public short index;
    public short level;
    public int priority;
    public String slot;
    public Layout owner;
    public int extraValue;
    public int auxValue;
    public long createdAt;
    private static int[] constants;

    static {
        Notice.initConstants();
    }

    public Notice(String text, byte type, short index, short level, int priority, String slot, Layout owner, int extraValue, int auxValue) {
        super();
        // These defaults (empty strings, -1, a new Layout) are all replaced by the arguments
        // below, so a null text, slot or owner passed in stays null.
        this.text = "";
        this.priority = constants[0];
        this.slot = "";
        this.owner = new Layout();
        this.extraValue = constants[0];
        this.auxValue = constants[0];
        this.text = text;
        this.index = index;
        this.level = level;
        this.priority = priority;
        this.slot = slot;
        this.owner = owner;
        this.extraValue = extraValue;
        this.auxValue = auxValue;
        this.createdAt = System.currentTimeMillis();
        this.type = type;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = -" ".length();
    }
}
