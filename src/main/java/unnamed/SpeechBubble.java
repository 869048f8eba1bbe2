/*
 * Shows a text bubble that follows its owner character, rises into place and expires after a set
 * number of updates. create wraps the text to the bubble width, records the bubble in the owner's
 * bubble slot and adds it to Sprite.activeList. update then tracks the owner and removes the
 * bubble from both sprite lists once it is displaced or its lifetime runs out. showDialog splits
 * multi-line text into pages, keeps the visible page in the static current and attaches a next
 * button. That button's event makes onEvent create the following page's bubble.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Bubble drawn above a GameChar. It claims owner.bubble and removes itself once the owner clears
 * or replaces that slot, or its lifetime reaches zero.
 */
public final class SpeechBubble extends Sprite implements Listener {
    private String[] lines;
    /**
     * Shared by every page bubble of one dialog; pageIndex marks which entry this bubble shows.
     */
    private String[] pages;
    private int pageIndex;
    public UiItem nextButton;
    private GameChar owner;
    private int popOffset;
    private int lifetime;
    private int x;
    private int width;
    private int y;
    private int yOffset;
    /**
     * The dialog bubble whose page is showing; onEvent advances it and clears it after the last
     * page.
     */
    public static SpeechBubble current;
    private static int[] nums;

    public static SpeechBubble create(String text, int duration, GameChar owner) {
          SpeechBubble bubble = new SpeechBubble();
          // Short text uses width nums[6] instead of the constructor default nums[0]; a screen
          // whose width equals nums[7] then overrides either choice.
          if (text.length() < nums[5]) {
                bubble.width = nums[6];
          }

          if (GameCanvas.width == nums[7]) {
                bubble.width = nums[7];
          }

          // Lines wrap to the bubble width minus nums[5], leaving a margin inside the box.
          bubble.lines = Assets2.smallFont.wrapText(text, bubble.width - nums[5]);
          bubble.lifetime = duration;
          bubble.owner = owner;
          bubble.x = owner.cx;
          bubble.y = owner.cy;
          // Replaces any earlier bubble of the owner, so that bubble drops itself on its next
          // update.
          owner.bubble = bubble;
          // The bubble starts lowered by this offset; update reduces it by one each frame until it
          // reaches nums[2], which is 1, so the bubble rises briefly.
          bubble.popOffset = nums[8];
          // Only activeList is joined here, but update removes the bubble from drawList as well.
          Sprite.activeList.addElement(bubble);
          return bubble;
    }

    public SpeechBubble() {
          this.width = nums[0];
    }

    public final void update() {
          // Position follows the owner on each update; without an owner, the last position stays.
          if (this.owner != null) {
                this.x = this.owner.cx;
                this.y = this.owner.cy;
                this.yOffset = this.owner.labelOffset + nums[5];
          }

          // Only positive values count down: duration 3 reaches 0 on the third update, and the
          // bubble is removed in that same call; duration 0 removes it on the first update, and a
          // negative duration never reaches 0.
          if (this.lifetime > 0) {
                --this.lifetime;
          }

          if (this.popOffset > nums[2]) {
                --this.popOffset;
          }

          // Removal happens when another bubble took the owner's slot, when the slot was cleared,
          // or when lifetime hit zero; a bubble with no owner depends on lifetime alone.
          if (this.owner != null && this.owner.bubble != null && this.owner.bubble != this
                      || this.owner != null && this.owner.bubble == null
                      || this.lifetime == 0) {
                Sprite.drawList.removeElement(this);
                Sprite.activeList.removeElement(this);
          }
    }

    public final void draw(Graphics graphics) {
          graphics.setColor(nums[9]);
          // The box top moves up by nums[12] per wrapped line, so the box grows upward from the
          // owner; popOffset shifts the box, the image and the text together.
          graphics.fillRoundRect(this.x - this.width / nums[10] - nums[2], this.y - this.yOffset - nums[11] + this.popOffset - this.lines.length * nums[12] - nums[5], this.width + nums[10], (this.lines.length + nums[2]) * nums[12] + nums[2], nums[12], nums[12]);
          graphics.setColor(nums[1]);
          graphics.drawRoundRect(this.x - this.width / nums[10] - nums[2], this.y - this.yOffset - nums[11] + this.popOffset - this.lines.length * nums[12] - nums[5], this.width + nums[2], (this.lines.length + nums[2]) * nums[12], nums[12], nums[12]);
          // Draws image nums[13] at a fixed offset from the bubble, shifted by popOffset like the
          // box.
          Blitter.drawImage(graphics, nums[13], this.x - nums[14], this.y - this.yOffset - nums[11] + this.popOffset + nums[10], nums[1], nums[15]);

          for(int line = nums[1]; line < this.lines.length; ++line) {
                // Line n is drawn n*nums[12] below the first, and the whole block is raised by the
                // total line height, matching the box.
                Assets2.textFont.drawString(graphics, this.lines[line], this.x, this.y - this.yOffset - nums[11] + this.popOffset + line * nums[12] - this.lines.length * nums[12] - nums[16], nums[10]);
          }

    }

    public static void _clears() {
          current = null;
    }

    public final void onEvent(int eventId, Object data) {
          // Acts on the static current rather than on this: the next button's listener stays the
          // first page's bubble, so reading current is what lets later pages advance.
          if (eventId == nums[4]) {
                if (current.pageIndex + 1 >= current.pages.length) {
                      // On the last page, clearing owner.bubble makes the bubble remove itself on its
                      // next update.
                      current.owner.bubble = null;
                      current = null;
                } else {
                      // The next page gets the current page's remaining lifetime, not the original
                      // duration; create puts it in the owner's slot, so the old page removes
                      // itself on its next update.
                      SpeechBubble next = create(current.pages[current.pageIndex + 1], current.lifetime, current.owner);
                      next.pageIndex = current.pageIndex + 1;
                      next.pages = current.pages;
                      next.nextButton = current.nextButton;
                      current = next;
                }
          }

    }

    public static void showDialog(String text, int duration, GameChar owner) {
          String[] parts;
          SpeechBubble bubble;
          // Text without a newline yields one part and a plain bubble with lifetime nums[3],
          // ignoring duration; "Hi\nBye" gives two pages, showing "Hi" first.
          if ((parts = MathUtil.split(text, "\n", nums[1])).length == nums[2]) {
                create(parts[nums[1]], nums[3], owner);
          } else {
                bubble = create(parts[nums[1]], duration, owner);
                current = bubble;
                bubble.pageIndex = nums[1];
                bubble.pages = parts;
                // Event id nums[4] matches the check in onEvent, so pressing the button advances
                // the dialog.
                bubble.nextButton = new UiItem(Strings.nextLabel, bubble, nums[4], null);
          }
    }

    public static void _cinitclone() {
    }

    private static void initConstants() {
            nums = new int[18];
            nums[0] = 95 + 184 - 260 + 194 ^ 147 + 135 - 196 + 91;
            nums[1] = (0x8d ^ 0xc6 ^ (8 ^ 0x6f)) & (7 + 15 - -74 + 66 ^ 67 + 130 - 164 + 109 ^ -" ".length());
            nums[2] = " ".length();
            nums[3] = -(~0x208 & 0x5e0b) & (~0 & 0x5fea);
            nums[4] = -(0x5d ^ 0x55) & (~0x60a0 & 0x7fe7);
            nums[5] = 7 + 122 - 72 + 114 ^ 97 + 42 - -17 + 5;
            nums[6] = 0xf1 ^ 0x9d ^ (0xeb ^ 0xc7);
            nums[7] = (0x6a ^ 0x65) + (0xc ^ 0x4f) - (0xba ^ 0x97) + (0x7c ^ 0x27);
            nums[8] = 0x36 ^ 0x31;
            nums[9] = -" ".length() & (~0 & 0xffffff);
            nums[10] = "  ".length();
            nums[11] = 0x4e ^ 0x3c ^ (0x1e ^ 0x63);
            nums[12] = 0x4f ^ 0x43;
            nums[13] = ~0x4c52 & 0x4fff;
            nums[14] = "   ".length();
            nums[15] = 0x26 ^ 0x23 ^ (0x9a ^ 0x8e);
            nums[16] = 0x15 ^ 0x7c ^ (0x18 ^ 0x75);
            nums[17] = 0xca ^ 0x99 ^ (0xa ^ 0x7d);
      }

      static {
            // Constants are set before registration or any other code reads them.
            initConstants();
            NHQuyet.regClass(nums[17]);
            _cinitclone();
      }
}
