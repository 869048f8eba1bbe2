package unnamed;

/**
 * Base of the automatic tasks (AutoAttack): the place the task works at and the steps it runs.
 */
public class BaseTask {
    public int currentMap;
    public int dirFlag;
    public int code;
    public int depth;
    public boolean active;

    public void reset() {
    }

    public void runQuest() {
    }

    /**
     * Heads for the given map and place.
     */
    public void startTask(int map, int dirFlag, int code, int depth) {
    }

    public void prepare() {
    }

    public void perform(int a, int b) {
    }
}
