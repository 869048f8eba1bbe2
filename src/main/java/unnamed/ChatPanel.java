/*
 * Shows a one-to-one chat panel: a framed text box under a "Chat <partner>" heading, with send and
 * delete buttons. One shared instance is made lazily by getInstance and dropped by _clears.
 * openChat or openChatWith set the partner and may show the panel. onEvent then handles the two
 * button actions: 8000 passes the box text to the listener at most once a second and empties the
 * box, and 8001 deletes a character and, once the box is empty, hides the panel and calls onClose.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ChatPanel implements Listener {

	public boolean visible;

	public UiItem leftButton;

	public UiItem rightButton;

	public UiItem button;

	public TextBox inputBox;

	public String partnerName;

	private long lastSendTime;

	public ChatListener listener;

	private static ChatPanel instance;

	private static int[] constants;

	protected ChatPanel() {
		// The panel starts hidden because constants[0] is 0.
		this.visible = constants[0] != 0;
		this.lastSendTime = 0L;
		// Both buttons sit one pixel below the top of the button strip. The left one, at x 1,
		// carries action 8000, and the right one, 53 px from the right edge, carries 8001; these
		// are the two cases onEvent handles.
		this.leftButton = new UiItem(Strings.sendLabel, this, constants[1], constants[2], 
				GameCanvas.height - Metrics.buttonHeight + constants[2]);
		this.rightButton = new UiItem(Strings.deleteLabel, this, constants[3], 
				GameCanvas.width - constants[4],
				GameCanvas.height - Metrics.buttonHeight + constants[2]);
		this.button = null;
		this.inputBox = new TextBox();
		this.inputBox.label = "chat";
		this.inputBox.x = constants[5];
		// the frame sits just above the buttons
		this.inputBox.y = GameCanvas.height - Metrics.buttonHeight - 30;
		this.inputBox.width = GameCanvas.width - constants[6];
		this.inputBox.height = Metrics.inputHeight + constants[7];
		// The box is enabled and holds at most 40 characters.
		this.inputBox.enabled = constants[2] != 0;
		this.inputBox.setMaxLength(constants[8]);
	}

	public static void _cinitclone() {
	}

	public static void _clears() {
		instance = null;
	}

	public final void openChat(String targetName) {
		this.rightButton.text = Strings.defaultText;
		this.partnerName = targetName;
		// The partner name always changes, but the panel is shown only when no dialog is active.
		// The box takes focus only while the keyboard flag is set, and the listener is left as it
		// was.
		if (isNull(GameCanvas.activeDialog)) {
			this.visible = constants[2] != 0;
			if (isNonZero(GameCanvas.keyboardOpen ? 1 : 0)) {
				this.inputBox.focus();
			}
		}
	}

	public static ChatPanel getInstance() {
		if (isNull(instance)) {
			instance = new ChatPanel();
			return instance;
		}
		return instance;
	}

	/**
	 * Partner id and name always change. The listener is replaced and the panel shown only when the
	 * box already holds text and no dialog is open.
	 */
	public final void openChatWith(int partnerId, ChatListener newListener, String targetName) {
		this.rightButton.text = Strings.defaultText;
		this.partnerName = targetName;
		this.inputBox.setPartnerId(partnerId);
		if (isZero(this.inputBox.getText().equals("") ? 1 : 0)
				&& isNull(GameCanvas.activeDialog)) {
			this.listener = newListener;
			this.visible = constants[2] != 0;
		}
	}

	public final void draw(Graphics g) {
		if (isNonZero(this.visible ? 1 : 0)) {
			// The frame adds margins around the box: with the box at x 16 and width
			// GameCanvas.width - 32, the frame starts at x 2 with width GameCanvas.width - 4, 18
			// px higher and 26 px taller.
			UiDraw.drawFramedPanel(this.inputBox.x - constants[9], this.inputBox.y - constants[10], 
					this.inputBox.width + constants[11], this.inputBox.height + constants[12], g);
			FontUtil.boldFont.drawString(g, new StringBuffer("Chat ").append(
					this.partnerName).toString(), this.inputBox.x, 
					this.inputBox.y - constants[13], constants[0]);
			this.inputBox.paint(g);
		}
	}
	@Override
	public final void onEvent(int actionType, Object sender) {
		switch (actionType) {
		case 8000:
			if (isNotNull(this.listener)) {
				long currentTime = System.currentTimeMillis();
				// at most one message per second
				if (isNegative(compareTime(currentTime - this.lastSendTime, 1000L))) {
					return;
				}
				this.lastSendTime = currentTime;
				this.listener.onMessage(this.inputBox.getText(), this.partnerName);
				this.inputBox.setText("");
				this.rightButton.text = Strings.defaultText;
				break;
			}
			break;
		case 8001:
			// The character is deleted first, so a press on a one-character box empties it and
			// closes the panel at once.
			this.inputBox.deleteChar();
			if (isNonZero(this.inputBox.getText().equals("") ? 1 : 0)) {
				this.visible = constants[0] != 0;
				if (isNotNull(this.listener)) {
					this.listener.onClose();
				}
			}
			break;
		}
	}

	private static boolean isNonZero(int a) {
		return a != 0 ? true : false;
	}

	private static boolean isNotNull(Object a) {
		return a != null ? true : false;
	}

	private static boolean isZero(int a) {
		return a == 0 ? true : false;
	}

	private static int compareTime(long a, long b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	private static boolean isNegative(int a) {
		return a < 0 ? true : false;
	}
	private static boolean isNull(Object a) {
		return a == null;
	}
	static {
		constants = new int[15];
		constants[0] = 0;
		constants[1] = 8000;
		constants[2] = 1;
		constants[3] = 8001;
		constants[4] = 53;
		constants[5] = 16;
		constants[6] = 32;
		constants[7] = 2;
		constants[8] = 40;
		constants[9] = 14;
		constants[10] = 18;
		constants[11] = 28;
		constants[12] = 26;
		constants[13] = 13;
		constants[14] = 46;
		NHQuyet.regClass(constants[14]);
		_cinitclone();
	}
}
