/*
 * Shows a row of three character slots, taken from the length of a three-space string, and lets
 * the player pick one by keys, pointer taps or the left command. The per-slot arrays (names, four
 * frame-set ids, labels, levels, variants) must be filled by other code before paint or activate
 * runs; this class only reads them. paint draws cell backgrounds, then each filled slot's layered
 * character and its text, then the inherited paint. handleInput and update share selectedIndex and
 * holdTimer: a tap inside the row selects a cell and starts the timer, and update activates that
 * slot when the timer runs out. activate either sends the chosen name to the server or opens
 * character creation, which loadData also does when every slot is empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Singleton screen showing a row of character slots. Each slot has a name, four frame-set ids, a
 * label, a level and a fallback variant, all indexed by slot.
 */
public final class UnitSelectionScreen extends ItemBag implements Listener {
	/**
	 * Single shared screen, created lazily by getInstance and dropped by _clears.
	 */
	public static UnitSelectionScreen instance;

	/**
	 * Kept as a field because the constructor installs it as the left button, then removes that
	 * button again in compact layout.
	 */
	private UiItem leftCommand;
	public String entryNames[];
	public int firstPartIds[];
	public int secondPartIds[];
	public int thirdPartIds[];
	public int fourthPartIds[];
	public String labels[];
	public byte variants[];
	/**
	 * Starts true; loadData recomputes it from entryNames before the screen is shown.
	 */
	public boolean noCharacters = constants[1] != 0;
	/**
	 * Frames left before a tapped slot is activated; zero means no activation is pending.
	 */
	private int holdTimer;
	/**
	 * A negative value means nothing is selected; a tap outside the row sets it to constants[24],
	 * which is minus one.
	 */
	public int selectedIndex;
	/**
	 * The four geometry fields are fixed in the constructor; cell i starts at originX + i *
	 * (cellWidth + cellGap).
	 */
	private int cellHeight;
	private int cellWidth;
	private int originX;
	private int originY;
	public int levels[];
	/**
	 * Written by activate so other code can read which character was requested.
	 */
	public static String selectedName;
	private int cellGap;

	private static int[] constants;

	private static void initConstants() {
		constants = new int[32];
		constants[0] = 0x63 ^ 0x6c;
		constants[1] = " ".length();
		constants[2] = 0xa ^ 0x3a;
		constants[3] = 0x16 ^ 1 ^ (0x1f ^ 0x5d);
		constants[4] = (0x28 ^ 0x3a) + (0x9a ^ 0xb0) - -(0x78 ^ 0x65) + (7 ^ 0x40);
		constants[5] = 0x7f ^ 0x5f;
		constants[6] = 0x31 ^ 0x1b ^ (0xe ^ 0x23);
		constants[7] = "   ".length();
		constants[8] = 142 + 108 - 106 + 32 ^ 35 + 18 - -62 + 66;
		constants[9] = 0xb7 ^ 0xc3 ^ (0xc5 ^ 0xbb);
		constants[10] = 77 + 47 - -13 + 17 + (0xaf ^ 0x81) - (52 + 128 - 164 + 164) + (22 + 79 - -33 + 46);
		constants[11] = 0x3f ^ 0x75;
		constants[12] = 0x84 ^ 0x9d;
		constants[13] = 0xe8 ^ 0x86;
		constants[14] = 0x1a ^ 0xe;
		constants[15] = ~0x2aa5 & 0x2be5;
		constants[16] = 0x2b ^ 0x2d;
		constants[17] = -(~0x7048 & 0x784a) & (~0x1406 & 0x1fef);
		constants[18] = ~0x6804 & 0x6bed;
		constants[19] = "  ".length();
		constants[20] = 0x7a ^ 0x31 ^ (0x77 ^ 0x64);
		constants[21] = 0x7c ^ 0xe ^ (0x22 ^ 0x4a);
		constants[22] = (0xfb ^ 0x99 ^ (0x71 ^ 0x19)) & (31 + 97 - 54 + 76 ^ 49 + 43 - -42 + 22 ^ -" ".length());
		constants[23] = 0x1a ^ 0 ^ (0x91 ^ 0x8f);
		constants[24] = -" ".length();
		constants[25] = 0x4e ^ 0x2a;
		constants[26] = 0xcf ^ 0xc7;
		constants[27] = 109 + 112 - 140 + 75 ^ 26 + 10 - 13 + 117;
		constants[28] = 0x27 ^ 0x1f ^ (0x24 ^ 0x31);
		constants[29] = 0xd ^ 0x11;
		constants[30] = 30 + 110 - 46 + 33 ^ (7 ^ 0x6e);
		constants[31] = 0xce ^ 0x8a ^ (0xec ^ 0x8a);
	}

	static {
		initConstants();
		// initConstants must run first, because the constants table feeds both this call and every
		// instance field initializer.
		NHQuyet.regClass(UnitSelectionScreen.constants[0]);
		_cinitclone();
	}

	/**
	 * Draws in two passes so every cell background and border is in place before any character is
	 * layered over it; the inherited paint runs last and so lands on top.
	 */
	public final void paint(Graphics g) {
		GameCanvas.paintScene(g);
		int i = constants[22];
		"".length();
		if (-" ".length() > "   ".length()) {
			return;
		}
		;
		// Every cell gets a background and border, filled or not; only the selected one uses the
		// alternate fill.
		while (i < constants[7]) {
			if (this.selectedIndex == i) {
				UiDraw.fillAltBackground(
						this.originX + i * (this.cellWidth + this.cellGap),
						this.originY, this.cellWidth, this.cellHeight, g);
				"".length();
				if ((0x2A ^ 0x18 ^ 0 ^ (0x67 ^ 0x51 ^ 1 ^ 0x32)) <= 0) {
					return;
				}
			} else {
				UiDraw.fillBackground(
						this.originX + i * (this.cellWidth + this.cellGap),
						this.originY, this.cellWidth, this.cellHeight, g);
			}
			UiDraw.drawBorder(
					this.originX + i * (this.cellWidth + this.cellGap),
					this.originY, this.cellWidth, this.cellHeight, g);
			++i;
		}
		int slot = constants[22];
		"".length();
		if (((0x23 ^ 0xC ^ (0x6A ^ 2)) & (0x74 ^ 0x38 ^ (0xB2 ^ 0xB9) ^ -" "
				.length())) > " ".length()) {
			return;
		}
		;
		// Empty slots, those with a null name, get no character or text. The arrays must hold at
		// least three entries.
		while (slot < constants[7]) {
			if (this.entryNames[slot] != null) {
				// Each id must be a valid index into Assets.frameSets. Only the first set is
				// checked for missing frames below; the other three are drawn as they are.
				FrameSet2 firstSet = Assets.frameSets[this.firstPartIds[slot]];
				FrameSet2 secondSet = Assets.frameSets[this.secondPartIds[slot]];
				FrameSet2 thirdSet = Assets.frameSets[this.thirdPartIds[slot]];
				FrameSet2 fourthSet = Assets.frameSets[this.fourthPartIds[slot]];
				// Fall back to the variant set when any frame is missing or not ready
				if (firstSet.frames != null
						&& firstSet.frames.length >= constants[26]) {
					// The scan runs to the end of the frame list only if every frame exists and
					// has its image. The first gap swaps in the variant set and stops.
					int frame = constants[22];
					"".length();
					if (" ".length() < 0) {
						return;
					}
					;
					while (true) {
						if (frame >= firstSet.frames.length) {
							"".length();
							if (((0xe5 ^ 0xbd) & ~(0x1b ^ 0x43)) <= -" ".length()) {
								return;
							}
							break;
						}
						if (firstSet.frames[frame] != null
								&& TileDefinition.hasImage(firstSet.frames[frame].imageId)) {
							++frame;
							continue;
						}
						GameChar.getInstance();
						"".length();
						firstSet = GameChar.getVariantFrameSet(this.variants[slot]);
						"".length();
						if (-(0x6D ^ 0x57 ^ (0x35 ^ 0xA)) >= 0) {
							return;
						}
						;
						break;
					}
				} else {
					GameChar.getInstance();
					"".length();
					firstSet = GameChar.getVariantFrameSet(this.variants[slot]);
				}
				// Horizontal centre of the cell: left edge plus half the width. With originX 10,
				// width 40, gap 5 and slot 2, this gives 10 + 2 * 45 + 20 = 120.
				int centerX = this.originX + slot
						* (this.cellWidth + this.cellGap)
						+ this.cellWidth / constants[19];
				// In the normal layout, text sits above the row at the canvas centre and only for
				// the selected slot. In compact layout, it sits under each character inside its
				// own cell.
				if (!GameCanvas.compactLayout) {
					int baseY = this.originY + this.cellHeight / constants[19]
							+ constants[27];
					// Draw order sets layering: fourth, first, second, then third part on top.
					// Each part uses the frame and offsets from layerFrames row constants[22].
					Blitter.draw(
							g,
							fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[7]][constants[1]]
									+ fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[7]][constants[19]]
									+ fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[22]][constants[1]]
									+ firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[22]][constants[19]]
									+ firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[1]][constants[1]]
									+ secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[1]][constants[19]]
									+ secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[19]][constants[1]]
									+ thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[19]][constants[19]]
									+ thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].offsetY,
							constants[22], constants[22]);
					// Only the selected slot shows name, level and label, so nothing is drawn
					// there when the selection is negative.
					if (this.selectedIndex == slot) {
						Assets2.font.draw(g, new StringBuffer()
								.append(Strings.statLabels[constants[22]])
								.append(": ").append(this.entryNames[slot])
								.toString(), GameCanvas.centerX, this.originY
								- constants[28], constants[19]);
						Assets2.smallFont
								.draw(g,
										new StringBuffer()
												.append(Strings.statLabels[constants[1]])
												.append(": ")
												.append(this.levels[slot])
												.toString(),
										GameCanvas.centerX,
										this.originY - constants[29],
										constants[19], Assets2.plainStyle);
						Assets2.smallFont.draw(g, this.labels[slot],
								GameCanvas.centerX, this.originY - constants[27],
								constants[19], Assets2.plainStyle);
						"".length();
						if (-" ".length() != -" ".length()) {
							return;
						}
					}
				} else {
					// Compact layout raises the character by constants[8] so its name and level
					// fit below it in the cell.
					int baseY = this.originY + this.cellHeight
							/ constants[19] - constants[8];
					Blitter.draw(
							g,
							fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[7]][constants[1]]
									+ fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[7]][constants[19]]
									+ fourthSet.frames[GameChar.layerFrames[constants[22]][constants[7]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[22]][constants[1]]
									+ firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[22]][constants[19]]
									+ firstSet.frames[GameChar.layerFrames[constants[22]][constants[22]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[1]][constants[1]]
									+ secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[1]][constants[19]]
									+ secondSet.frames[GameChar.layerFrames[constants[22]][constants[1]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Blitter.draw(
							g,
							thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].imageId,
							centerX
									+ GameChar.layerFrames[constants[22]][constants[19]][constants[1]]
									+ thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].offsetX,
							baseY
									- GameChar.layerFrames[constants[22]][constants[19]][constants[19]]
									+ thirdSet.frames[GameChar.layerFrames[constants[22]][constants[19]][constants[22]]].offsetY,
							constants[22], constants[22]);
					Assets2.font
							.draw(g,
									this.entryNames[slot],
									centerX,
									this.originY
											+ this.cellHeight
											/ constants[19]
											+ constants[8],
									constants[19]);
					Assets2.smallFont
							.draw(g,
									new StringBuffer()
											.append(Strings.statLabels[constants[1]])
											.append(": ").append(this.levels[slot])
											.toString(),
									centerX,
									this.originY + this.cellHeight
											/ constants[19] + constants[30],
									constants[19]);
					// The label only fits on canvases wider than constants[10], the same threshold
					// the constructor uses for the compact cell sizes.
					if (GameCanvas.width > constants[10]) {
						Assets2.smallFont
								.draw(g,
										this.labels[slot],
										centerX,
										this.originY
												+ this.cellHeight
												/ constants[19]
												+ constants[31],
										constants[19]);
					}
				}
			}
			++slot;
		}
		super.paint(g);
	}

	/**
	 * Assets.frameTick is a shared animation counter; it wraps back to constants[25] once it
	 * passes three screen widths plus that amount.
	 */
	public final void update() {
		++Assets.frameTick;
		if (Assets.frameTick > GameCanvas.width * constants[7]
				+ constants[25]) {
			Assets.frameTick = constants[25];
		}
		if (this.holdTimer > 0) {
			--this.holdTimer;
			// Activation fires once, on the frame the timer reaches zero. If a later tap outside
			// the row cleared the selection, nothing happens.
			if (this.holdTimer == 0 && this.selectedIndex >= 0) {
				this.activate();
			}
		}
	}

	/**
	 * The inherited handling runs first. The key checks below move the selection cyclically: next
	 * past the third slot wraps to constants[22], and previous below zero wraps to the last slot.
	 */
	public final void handleInput() {
		super.handleInput();
		if (GameCanvas.keyPressed[constants[16]]) {
			++this.selectedIndex;
			if (this.selectedIndex >= constants[7]) {
				this.selectedIndex = constants[22];
			}
		}
		if (GameCanvas.keyPressed[constants[23]]) {
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = constants[19];
			}
		}
		// A held or new pointer inside the row moves the selection to the cell under it. The hit
		// area is three cell pitches wide, so a trailing gap counts toward the cell before it.
		if (GameCanvas.pointerDown || GameCanvas.pointerPressed) {
			if (GameCanvas.hitTest(this.originX, this.originY,
					constants[7] * (this.cellWidth + this.cellGap),
					this.cellHeight)) {
				// Offset divided by cell pitch. With originX 10, pitch 45 and pointerX 100, this
				// gives 90 / 45 = 2, the third slot.
				int i = (GameCanvas.pointerX - this.originX)
						/ (this.cellWidth + this.cellGap);
				if (i > constants[19]) {
					i = constants[19];
				}
				if (i < 0) {
					i = constants[22];
				}
				this.selectedIndex = i;
			}
		}
		// Only a fresh press starts the hold countdown, so dragging across cells changes the
		// selection without re-arming the timer.
		if (GameCanvas.pointerPressed) {
			if (GameCanvas.hitTest(this.originX, this.originY,
					constants[7] * (this.cellWidth + this.cellGap),
					this.cellHeight)) {
				this.holdTimer = constants[8];
				"".length();
				if (((0x38 ^ 0x29) & ~(0x35 ^ 0x18)) < 0)
					return;
			} else {
				this.selectedIndex = constants[24];
			}
		}
		// Input is advanced and flushed only after every check above has read this frame's state.
		GameCanvas.updateInput();
		GameCanvas.flushInput();
	}

	/**
	 * 1000 activates the current selection when there is one. 1001 clears the player state and
	 * reloads the screen.
	 */
	public final void onEvent(int id, Object data) {
		switch (id) {
		case 1000: {
			if (this.selectedIndex >= 0) {
				this.activate();
			}
			break;
		}
		case 1001: {
			PlayerState.getInstance().clear();
			GameCanvas.reloadScreen();
		}
		}
	}

	/**
	 * Frees the map cache and requests a collection before deciding which screen to load.
	 */
	public final void loadData() {
		MapRenderer.releaseCache();
		System.out.println(new StringBuffer().append("Load data size: ")
				.append(PlayerState.getInstance().dataSize).toString());
		System.gc();
		// noCharacters is set false at the first non-null entry. It ends true only when every slot
		// is empty, and then character creation is shown instead of this screen.
		this.noCharacters = (constants[1] != 0);
		int i = constants[22];
		"".length();
		if ("   ".length() == (122 + 4 - 47 + 51 ^ 64 + 61 - 10 + 19)) {
			return;
		}
		;
		while (i < this.entryNames.length) {
			if (this.entryNames[i] != null) {
				this.noCharacters = (constants[22] != 0);
				"".length();
				if ("  ".length() != "  ".length()) {
					return;
				}
				;
				break;
			}
			++i;
		}
		// When no character exists, control passes to character creation and this screen's own
		// inherited loadData is skipped.
		if (this.noCharacters) {
			CharCreateScreen.getInstance().loadData();
			return;
		}
		super.loadData();
	}

	/**
	 * Requires selectedIndex to be a valid slot. A named slot sends a select request, shows the
	 * loading message and flags a pending load. An empty slot opens character creation instead.
	 */
	private void activate() {
		if (this.entryNames[this.selectedIndex] != null) {
			UnitSelectionScreen.selectedName = this.entryNames[this.selectedIndex];
			PacketSender.getInstance().sendSelectCharacter(
					this.entryNames[this.selectedIndex]);
			GameCanvas.showMessage(Strings.loadingMessage);
			GameCanvas.pendingLoad = (constants[1] != 0);
		} else {
			CharCreateScreen.getInstance().loadData();
		}
	}

	/**
	 * Runs from the static block and resets the last selected name to an empty string.
	 */
	public static void _cinitclone() {
		UnitSelectionScreen.selectedName = "";
	}

	/**
	 * Layout reads the canvas size once, so a change in size needs _clears and a fresh getInstance
	 * to take effect.
	 */
	public UnitSelectionScreen() {
		this.cellWidth = constants[2];
		this.cellHeight = constants[3];
		if (GameCanvas.width < constants[4]) {
			this.cellWidth = constants[5];
		}
		this.cellGap = constants[6];
		// Centres three cells without their gaps, then shifts the row left by constants[8]. The
		// shift binds after the subtraction: width 240 and cellWidth 60 give (240 - 180) >> 1 = 30
		// before the shift.
		this.originX = (GameCanvas.width
				- (constants[7] * this.cellWidth) >> constants[1])
				- constants[8];
		this.originY = GameCanvas.height / 2 - (this.cellHeight >> constants[1])
				+ constants[9];
		// Compact layout on canvases wider than constants[10] replaces all sizes and the origin.
		// Below constants[15], it also narrows the gap and adjusts the left shift to match.
		if (GameCanvas.compactLayout) {
			if (GameCanvas.width > constants[10]) {
				this.cellWidth = constants[11];
				this.cellGap = constants[12];
				this.cellHeight = constants[13];
				this.originX = (GameCanvas.width
						- (constants[7] * this.cellWidth) >> constants[1])
						- constants[14];
				this.originY = GameCanvas.height / 2
						- (this.cellHeight >> constants[1]);
				if (GameCanvas.width < constants[15]) {
					this.cellGap = constants[16];
					this.originX = (GameCanvas.width - (constants[7] * this.cellWidth) >> constants[1])
							- constants[16];
				}
			}
		}
		// The left button is cleared first and set to leftCommand only after all three buttons are
		// built. Compact layout then drops both the left and centre buttons.
		super.leftButton = null;
		this.leftCommand = new UiItem(Strings.commandLabel, this, constants[17],
				null);
		super.centerButton = new UiItem("", this, constants[17], null);
		super.rightButton = new UiItem(Strings.rightLabel, this, constants[18],
				null);
		super.leftButton = this.leftCommand;
		if (GameCanvas.compactLayout) {
			super.centerButton = null;
			super.leftButton = null;
		}
		// On wide compact canvases, the right button moves next to the horizontal centre near the
		// bottom edge.
		if (GameCanvas.compactLayout && GameCanvas.width >= constants[15]) {
			super.rightButton.posX = GameCanvas.width / constants[19]
					+ constants[20];
			super.rightButton.posY = GameCanvas.bottomY - constants[21];
		}
	}

	/**
	 * Clears both statics so the next getInstance builds a new screen with fresh layout.
	 */
	public static void _clears() {
		UnitSelectionScreen.instance = null;
		UnitSelectionScreen.selectedName = null;
	}

	/**
	 * Creates the screen on first use; later calls return the same object until _clears runs.
	 */
	public static UnitSelectionScreen getInstance() {
		if (UnitSelectionScreen.instance == null) {
			UnitSelectionScreen.instance = new UnitSelectionScreen();
		}
		return UnitSelectionScreen.instance;
	}
}
