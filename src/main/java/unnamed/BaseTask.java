package unnamed;

/**
 * Base of the automatic tasks (AutoAttack): the place the task works at and the steps it runs.
 * While a task is on, WorldScreen calls its update() each frame.
 */
public class BaseTask {
    /** Frames between two attacks of the task: half a second. */
    private static final int ATTACK_FRAMES = 10;
    /** Frames between two requests to go back to the place: five seconds. */
    private static final int TRIP_FRAMES = 100;
    /** Frames of a round of fighting (Clock.roundFramesLeft): ten minutes. */
    private static final int ROUND_FRAMES = 12000;

    /** The map and layer the task works at. */
    public int map;
    public int mapLayer;
    /** The code of the task's last attack, by bits: 1 attack, 2 buff, 4 spell; -1 all. */
    public int code;
    /** Frames the task waits before its next request (an attack or the trip back). */
    public int delay;
    /** True while the task heads back to its place; its first attack there does all (-1). */
    public boolean returning;
    /** The target prepare() picked; null for none. */
    private GameChar target;

    /**
     * Starts the task afresh: a new round (Clock.roundFramesLeft), and the name list (DogListMenu)
     * read again from its store, as its menu's constructor does.
     */
    public void reset() {
        returning = false;
        delay = 0;
        Clock.getInstance().roundFramesLeft = ROUND_FRAMES;
        DogListMenu._cinitclone();
        new DogListMenu();
    }

    /**
     * The quest turn once a round is spent (with Clock.autoQuest): the stand-in world has no
     * quests to hand in, so it starts the next round.
     */
    public void runQuest() {
        Clock.getInstance().roundFramesLeft = ROUND_FRAMES;
    }

    /**
     * Heads for the given map and layer: asks the server to go there (sendGoToMap: map, layer)
     * when delay is spent, and again every TRIP_FRAMES frames until the player is there. The trip
     * does not need code.
     */
    public void startTask(int map, int mapLayer, int code, int delay) {
        // map, mapLayer and code are only sent; the fields of the same names keep their values.
        returning = true;
        // Each call with delay above 0 stores one less, so the request goes out when the count
        // reaches 0; the count then restarts at TRIP_FRAMES.
        if (delay <= 0) {
            PacketSender.getInstance().sendGoToMap(map, mapLayer);
            this.delay = TRIP_FRAMES;
        } else {
            this.delay = delay - 1;
        }
    }

    /**
     * Picks the target: the nearest monster, or character on the name list (DogListMenu), within
     * the fire key's reach of the player (48 pixels).
     */
    public void prepare() {
        GameChar player = GameChar.getInstance();
        target = null;
        // Squared distances avoid a root: dx 30 and dy 40 give 2500, which is over 2304, so that
        // target is out of reach.
        int best = 48 * 48;
        for (int i = 0; i < Assets.trackedTargets.size(); i++) {
            GameChar c = (GameChar) Assets.trackedTargets.elementAt(i);
            int dx = c.posX - player.posX;
            int dy = c.posY - player.posY;
            // With <=, of two targets at the same distance the later one in the list wins.
            if (dx * dx + dy * dy <= best && (c instanceof Mob || DogListMenu.containsItem(c.name))) {
                best = dx * dx + dy * dy;
                target = c;
            }
        }
    }

    /**
     * One frame of fighting at the place, which counts down the round: every ATTACK_FRAMES frames
     * attacks the target prepare() picked, as the fire key does (WorldScreen.attack), with code
     * in the place of the fire key's 1; back from a trip it attacks at once. which -1 is the
     * target prepare() picked.
     */
    public void perform(int which, int code) {
        // The round counts down every frame, with or without a target.
        Clock.getInstance().roundFramesLeft--;
        this.code = code;
        // Coming back from a trip clears the wait, so the first attack comes at once.
        delay = returning ? 0 : delay;
        returning = false;
        // delay only counts down while there is a target. After an attack delay is 10: ten frames
        // are skipped and the attack comes on the eleventh.
        if (target == null || delay-- > 0) {
            return;
        }
        WorldScreen.attack(target, code);
        delay = ATTACK_FRAMES;
    }
}
