package unnamed;

/**
 * Keeps attacking at the map and map layer recorded by reset.
 */
public final class AutoAttack extends BaseTask {

	public final String toString() {
		return "T\u1ef1 \u0111\u00e1nh";
	}

	/**
	 * Records the current map and map layer as the place to fight from.
	 */
	public final void reset() {
		super.reset();
		map = Config.currentMap;
		mapLayer = Config.mapLayer;
	}

	/**
	 * With roundFramesLeft at 0 or below, only runQuest may run. Away from the recorded place, startTask
	 * heads back there. Both of these need autoQuest; otherwise it attacks.
	 */
	public final void update() {
		if (isNotPositive(Clock.getInstance().roundFramesLeft)) {
			if (isNonZero(Clock.autoQuest ? 1 : 0)) {
				runQuest();
			}
		} else if (!isEqual(map, Config.currentMap) || !isEqual(mapLayer, Config.mapLayer)) {
			if (isNonZero(Clock.autoQuest ? 1 : 0))
				startTask(map, mapLayer, code, delay);
		} else {
			prepare();

			// Code by flags: -1 while returning, 7 for buff and spell, 3 for buff only, 5 for spell
			// only, 1 for neither.
			int attackCode = constants[0];
			if (isNonZero(returning ? 1 : 0))
				attackCode = constants[0];
			else if (isNonZero(Clock.autoBuff ? 1 : 0) && isNonZero(Clock.autoSpell ? 1 : 0))
				attackCode = constants[1];
			else if (isNonZero(Clock.autoBuff ? 1 : 0))
				attackCode = constants[2];
			else if (isNonZero(Clock.autoSpell ? 1 : 0))
				attackCode = constants[3];
			else {
				attackCode = constants[4];
			}

			perform(constants[0], attackCode);
		}
	}

	private static boolean isNotPositive(int a) {
		return a <= 0;
	}

	private static boolean isNonZero(int a) {
		return a != 0 ? true : false;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static int[] constants;
	static {
		constants = new int[5];
		constants[0] = -1;
		constants[1] = 7;
		constants[2] = 3;
		constants[3] = 5;
		constants[4] = 1;
	}
}
