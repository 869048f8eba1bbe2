package unnamed;

public final class RenderLoop implements Runnable {

	private final Entry job;

	RenderLoop(Entry job) {
		this.job = job;
	}

	/**
	 * Sends Bounds.useSlot job.times times, pausing 20 ms after each send. Stops early
	 * once itemsLeft() is 0 or less, and an interrupt only cuts a pause short.
	 */
	public final void run() {
		// Used only as the step counter.
		int step = constants[0];

		while (isLess(step, this.job.times)) {
			if (isNotPositive(Clock.getInstance().itemsLeft()))
				return;
			PacketSender.getInstance().sendUseItem(Bounds.useSlot);
			try {
				Thread.sleep(20L);
			}
			catch (InterruptedException e) {
			}
			step++;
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
