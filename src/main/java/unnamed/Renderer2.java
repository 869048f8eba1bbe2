/*
 * Shows a timed title panel near the top centre of the screen, in plain, subtitle or banner style,
 * using static state only. show sets the text and a tick count, tick counts it down, and clearText
 * hides everything when it reaches 0. draw reads the same state every frame. Instances hold only a
 * point that isClear tests against the map view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class Renderer2 {

	public int posX;
	public int posY;
	public byte kind;
	public int anchor;
	public int index;
	public static Mob target;
	static boolean visible;
	private static String title;
	private static String subtitle;
	private static int timer;
	public static boolean banner;

	public static void _cinitclone() {
	}

	public static void _clears() {
		target = null;
		visible = constants[0] != 0;
		title = null;
		subtitle = null;
		timer = constants[0];
		banner = constants[0] != 0;
	}

	public Renderer2(int posX, int posY) {
		this.index = constants[0];
		this.kind = (byte) constants[0];
		this.posX = posX;
		this.posY = posY;
	}

	public static void showTitle(String title) {
		// This uses banner mode with a 5000-tick timer; show leaves banner unchanged, so banner is
		// set afterwards.
		show(title, null, constants[4]);
		banner = constants[3] != 0;
	}

	public static void show(String title, String subtitle, int duration) {
		// A null title is ignored, and the previous text, timer and flags remain.
		if (isNotNull(title)) {
			visible = constants[3] != 0;
			Renderer2.title = title;
			Renderer2.subtitle = subtitle;
			Renderer2.timer = duration;
		}
	}

	public static void showDefault() {
		Renderer2.show(Strings.escortFailedMessage, null, constants[4]);
		Renderer2.banner = constants[3] != 0;
	}

	public static void tick() {
		// A timer of 0 or less never counts down, so text shown with duration 0 stays until
		// clearText.
		if(isPositive(timer)) {
			// Example: a timer of 1 becomes 0 here, and the text is cleared on this tick.
			if(isZero(-- timer)) {
				Renderer2.clearText();
			}
		}
	}

	public static void clearText() {
		Renderer2.title = "";
		Renderer2.subtitle = null;
		Renderer2.banner = constants[0] != 0;
		Renderer2.timer = constants[0];
		Renderer2.visible = constants[0] != 0;
	}

	/**
	 * A non-null Config.bgmName replaces the title text in every mode. Nothing is drawn while
	 * MapRenderer.paused is set.
	 */
	public static void draw(Graphics g) {
		String text = Renderer2.title;
		if (isNotNull(Config.bgmName)) text = Config.bgmName;
		// Banner text waits until the timer has dropped to 4990, which is 10 ticks after showTitle
		// or showDefault; plain text is drawn at once.
		if (isNonZero(Renderer2.visible ? 1 : 0) && (!isNonZero(Renderer2.banner ? 1 : 0) || isAtMost(Renderer2.timer, constants[5])) && 
				isZero(MapRenderer.paused ? 1 : 0)) {
			// The 128 by 40 panel is centred horizontally, 10 px from the top.
			UiDraw.drawFramedPanel(GameCanvas.centerX - constants[6], constants[7], constants[8], constants[9], g);
			if (isNonZero(Renderer2.banner ? 1 : 0)) {
				int width = FontUtil.font.stringWidth(text);
				// The banner starts 10 px left of where centred text would begin: text 60 px wide
				// gives x = centerX - 40. The text itself is drawn 5 px right of centre.
				GameCanvas.drawBanner(GameCanvas.centerX - width / constants[10] - constants[7], constants[1], g);
				FontUtil.font.drawString(g, text, GameCanvas.centerX + constants[11], constants[12], constants[10]);
			} else {
				if(isNotNull(Renderer2.subtitle)) {
					// With a subtitle, the two lines go at y 18 and 32; a single line goes at y
					// 23.
					FontUtil.font.drawString(g, text, GameCanvas.centerX, constants[13], constants[10]);
					FontUtil.subFont.drawString(g, Renderer2.subtitle, GameCanvas.centerX, constants[14], constants[10]);
				}
				else 
					FontUtil.font.drawString(g, text, GameCanvas.centerX, constants[12], constants[10]);
			}
		}
	}

	// true while the point is inside the visible area and the target is not in state 8
	public final boolean isClear() {
		if(isLess(posX, MapRenderer.left)) return constants[0] != 0;
		if(isGreater(posX, MapRenderer.left + MapRenderer.width)) return constants[0] != 0;
		if(isLess(posY, MapRenderer.top) ) return constants[0] != 0;
		// The bottom edge allows 30 px beyond MapRenderer.height.
		if(isGreater(posY, MapRenderer.top + MapRenderer.height + constants[1])) return constants[0] != 0;
		if(isNotNull(target) && isEqual(target.state, constants[2])) return constants[0] != 0;
		return constants[3] != 0;
	}

	private static int[] constants;
	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b ? true : false;
	}

	private static boolean isNotNull(Object a) {
		return a != null ? true : false;
	}

	private static boolean isEqual(int a, int b) {
		return a == b ? true : false;
	}

	private static boolean isPositive(int a) {
		return a > 0 ? true : false;
	}

	private static boolean isZero(int a) {
		return a == 0 ? true : false;
	}

	private static boolean isNonZero(int a) {
		return a != 0 ? true : false;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	static {
		constants = new int[16];
		constants[0] = 0;
		constants[1] = 30;
		constants[2] = 8;
		constants[3] = 1;
		constants[4] = 5000;
		constants[5] = 4990;
		constants[6] = 64;
		constants[7] = 10;
		constants[8] = 128;
		constants[9] = 40;
		constants[10] = 2;
		constants[11] = 5;
		constants[12] = 23;
		constants[13] = 18;
		constants[14] = 32;
		constants[15] = 49;
		NHQuyet.regClass(constants[15]);
		_cinitclone();
	}
}
