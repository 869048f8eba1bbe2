package unnamed;

public final class RenderLoop implements Runnable {

	private final Entry level;

	RenderLoop(Entry jumpCommand) {
		this.level = jumpCommand;
	}

	/**
	 * Sends Bounds.useSlot level.category times, pausing 20 ms after each send. Stops early
	 * once countActive() is 0 or less, and an interrupt only cuts a pause short.
	 */
	public final void run() {
		// Used only as the step counter.
		int currentMap = constants[0];

		while (isLess(currentMap, this.level.category)) {
			if (isNotPositive(Clock.getInstance().countActive()))
				return;
			PacketSender.getInstance().sendUseItem(Bounds.useSlot);
			try {
				Thread.sleep(20L);
			}
			catch (InterruptedException localInterruptedException) {
			}
			currentMap++;
		}
	}

	private static boolean isNotPositive(int a) {
		return a <= 0 ? true : false;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static int[] constants;
	static {
		constants = new int[1];
		constants[0] = 0;
	}
}
