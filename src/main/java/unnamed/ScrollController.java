/*
 * Turns pointer drags on a rectangular view into a scroll offset, with tap and long-press
 * selection of an item index and a decaying fling after a quick release. advance() is called each
 * frame to read the static pointer state in GameCanvas; it moves targetX/Y and, while dragging,
 * also moves originX/Y directly. update() then runs the fling and eases origin toward target
 * whenever no drag is active. configure() sets the view, item size and bounds first, and
 * clipToView() or clipTo() apply the current origin to a Graphics before content is drawn in
 * content coordinates. Only one axis is active at a time, chosen by vertical.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class ScrollController {
   /**
    * Static slot that only _clears() touches in this class, setting it to null.
    */
   public static ScrollController instance;
   /**
    * View rectangle in screen coordinates; hit testing, clipping and index math all subtract
    * viewX/viewY.
    */
   public int viewX;
   public int viewY;
   public int viewWidth;
   public int viewHeight;
   /**
    * Pixel size of one item or grid cell; tap and long-press indexes divide by it, so it must be
    * nonzero by then.
    */
   public int itemSize;
   /**
    * Defaults to true, so the vertical path runs until configure() says otherwise; this
    * initializer reads constants, which the static block has already filled.
    */
   private boolean vertical = constants[1] != 0;
   /**
    * Offset applied when drawing; while dragging past an end it can leave 0..max, and update()
    * later eases it back to the target.
    */
   public int originX;
   public int originY;
   /**
    * Offset the view is heading for; drag, fling and setTargetPosition clamp it to 0..max.
    */
   private int targetX;
   private int targetY;
   /**
    * Four times the remaining distance, added to the accumulator on each easing frame.
    */
   private int velocityX;
   private int velocityY;
   /**
    * Fixed-point remainder with 4 fractional bits, kept in 0..15 between frames so sub-pixel steps
    * add up.
    */
   private int accumulatorX;
   private int accumulatorY;
   /**
    * Largest allowed offset per axis, from configure(); 0 when the content fits in the view.
    */
   private int maxX;
   private int maxY;
   // recent pointer positions along the scroll axis, newest first
   private int[] history = new int[constants[0]];
   /**
    * Pointer coordinate at press time; set to -1000 once a long-press fires so neither the
    * long-press check nor the tap test matches again for ordinary coordinates.
    */
   private int lastPointer;
   // frames elapsed since the current drag started
   private int frameCount;
   /**
    * True from a press inside the view until release; while true, update() neither flings nor
    * eases.
    */
   private boolean moving;
   /**
    * Grid column count; above 1, tap and long-press in the vertical path give row * columns + col.
    */
   private int columns;
   /**
    * Index picked by tap or long-press, or -1; it persists until the next press, so every
    * ScrollResult reports it even after selected goes back to false.
    */
   private int resultPosition;
   /**
    * Set when a press halted a running fling; that gesture then neither selects nor starts a new
    * fling.
    */
   private boolean stoppedFling;
   /**
    * Scaled by 100: a release flick sets plus or minus 1000, and update() moves the target by
    * flingVelocity / 100 per frame.
    */
   private int flingVelocity;
   /**
    * Filled by the static block before any instance exists; the instance field initializers above
    * read it.
    */
   private static int[] constants;

   /**
    * Index roles: [3] -1 means no item, [4] 5 frames before a still press counts as long, [5]
    * -1000 is the lastPointer sentinel, [7] 20 px is the tap tolerance, [8]/[9] plus and minus 10
    * are the flick thresholds, [10] 100 is the fling scale and stop threshold, [11]/[8] is the
    * 9/10 decay, [13]/[14] are the 4-bit fixed-point shift and mask.
    */
   private static void initConstants() {
      constants = new int[16];
      constants[0] = 3;
      constants[1] = 1;
      constants[2] = 0;
      constants[3] = -1;
      constants[4] = 5;
      constants[5] = -1000;
      constants[6] = 2;
      constants[7] = 20;
      constants[8] = 10;
      constants[9] = -10;
      constants[10] = 100;
      constants[11] = 9;
      constants[12] = -100;
      constants[13] = 4;
      constants[14] = 15;
      constants[15] = 28;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isAtLeast(int left, int right) {
      return left >= right;
   }

   private static boolean isNotEqual(int left, int right) {
      return left != right;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   /**
    * Content length is itemCount * itemSize along the scroll axis; the max offset is that minus the
    * view size, floored at 0. Example: 10 items of 20 with h 150 give maxY 50. Only the max for
    * the active axis is recomputed, so the other keeps its old value.
    */
   public void configure(int itemCount, int itemSize, int x, int y, int w, int h, boolean vertical, int columns) {
      this.viewX = x;
      this.viewY = y;
      this.itemSize = itemSize;
      this.viewWidth = w;
      this.viewHeight = h;
      this.vertical = vertical;
      this.columns = columns;
      if (isNonZero(vertical ? 1 : 0)) {
         this.maxY = itemCount * itemSize - h;
      } else {
         this.maxX = itemCount * itemSize - w;
      }

      // Both axes are floored, not just the active one, so a negative leftover on the inactive
      // axis is cleared too.
      if (isNegative(this.maxY)) {
         this.maxY = constants[2];
      }

      if (isNegative(this.maxX)) {
         this.maxX = constants[2];
      }
   }

   /**
    * Call once per frame after advance(); during a drag it changes nothing, since advance() moves
    * origin itself.
    */
   public void update() {
      if (isNonZero(this.flingVelocity) && isZero(this.moving ? 1 : 0)) {
         if (isNonZero(this.vertical ? 1 : 0)) {
            this.targetY = this.targetY + this.flingVelocity / constants[10];
            // Inside the range origin jumps straight to the target and skips easing; at an end the
            // target is clamped, easing carries origin there, and the velocity keeps decaying.
            if (isNegative(this.targetY)) {
               this.targetY = constants[2];
            } else if (isGreater(this.targetY, this.maxY)) {
               this.targetY = this.maxY;
            } else {
               this.originY = this.targetY;
            }
         } else {
            this.targetX = this.targetX + this.flingVelocity / constants[10];
            if (isNegative(this.targetX)) {
               this.targetX = constants[2];
            } else if (isGreater(this.targetX, this.maxX)) {
               this.targetX = this.maxX;
            } else {
               this.originX = this.targetX;
            }
         }

         // fling decays by 10% per frame and stops once it is small
         this.flingVelocity = this.flingVelocity * constants[11] / constants[8];
         // Example: 1000, 900, 810, 729 and so on reach 94 after 22 decay steps and are then
         // zeroed; negative values decay the same way because Java division truncates toward zero.
         if (isLess(this.flingVelocity, constants[10]) && isGreater(this.flingVelocity, constants[12])) {
            this.flingVelocity = constants[2];
         }
      }

      // ease the visible origin toward the target in fixed point
      if (isNotEqual(this.originX, this.targetX) && isZero(this.moving ? 1 : 0)) {
         // Origin moves about a quarter of the remaining distance per frame in 1/16 px units:
         // origin 0 and target 40 give acc 160, a 10 px step and remainder 0; the 30 left then
         // give 120, a 7 px step and remainder 8 carried on.
         this.velocityX = this.targetX - this.originX << constants[6];
         this.accumulatorX += this.velocityX;
         this.originX += this.accumulatorX >> constants[13];
         // Arithmetic shift floors and the mask keeps 0..15, so steps never pass the target and
         // origin settles on it exactly from either side.
         this.accumulatorX &= constants[14];
      }

      if (isNotEqual(this.originY, this.targetY) && isZero(this.moving ? 1 : 0)) {
         this.velocityY = this.targetY - this.originY << constants[6];
         this.accumulatorY += this.velocityY;
         this.originY += this.accumulatorY >> constants[13];
         this.accumulatorY &= constants[14];
      }

   }

   public void clipToView(Graphics g) {
      // The clip is set before the translation is reset, so it uses whatever translation the
      // Graphics had on entry; afterwards content drawn at (x, y) lands at (x - originX, y -
      // originY), and the view's bottom pixel row lies outside the clip.
      g.setClip(this.viewX, this.viewY, this.viewWidth, this.viewHeight - constants[1]);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.translate(-this.originX, -this.originY);
   }

   public void clipTo(Graphics g, int x, int y, int w, int h) {
      // Same clip-then-translate order as clipToView(), but with a rectangle chosen by the caller.
      g.setClip(x, y, w, h - constants[1]);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.translate(-this.originX, -this.originY);
   }

   /**
    * Centers the given content position in the view, then clamps to 0..maxY. Example: position
    * 100, view 150, itemSize 20 gives target 35.
    */
   public void setTargetPosition(int position) {
      // Only the target moves here; update() eases the visible origin there over later frames.
      if (isNonZero(this.vertical ? 1 : 0)) {
         this.targetY = position - (this.viewHeight - this.itemSize) / constants[6];
         if (isNegative(this.targetY)) {
            this.targetY = constants[2];
         }

         if (isGreater(this.targetY, this.maxY)) {
            this.targetY = this.maxY;
         }
      } else {
         this.targetX = position - (this.viewWidth - this.itemSize) / constants[6];
         if (isNegative(this.targetX)) {
            this.targetX = constants[2];
         }

         if (isGreater(this.targetX, this.maxX)) {
            this.targetX = this.maxX;
         }
      }

   }

   public void reset() {
      // Leaves flingVelocity, drag state, history, columns, itemSize and the view position
      // untouched; with max at 0 nothing scrolls until configure() runs again.
      this.targetX = this.targetY = this.originX = this.originY = this.velocityX = this.velocityY = this.accumulatorX = this.accumulatorY = this.maxX = this.maxY = this.viewWidth = this.viewHeight = constants[2];
   }

   /**
    * Call once per frame. The returned ScrollResult is new on each call and reports the picked
    * index, whether a selection completed this frame, and whether a drag is active.
    */
   public ScrollResult advance() {
      int selected = constants[2];
      int currentTouchDir;
      ScrollResult result;
      if (isNonZero(this.vertical ? 1 : 0)) {
         if (isNonZero(GameCanvas.pointerDown ? 1 : 0)) {
            // A drag only starts on a press inside the view; filling history with the press
            // position makes the first deltas and the release flick sum start from zero.
            if (isZero(this.moving ? 1 : 0) && isNonZero(GameCanvas.hitTest(this.viewX, this.viewY, this.viewWidth, this.viewHeight) ? 1 : 0)) {
               for (int i = constants[2]; !isAtLeast(i, this.history.length); i++) {
                  this.history[i] = GameCanvas.pointerY;
               }

               this.lastPointer = GameCanvas.pointerY;
               this.moving = constants[1] != 0;
               this.resultPosition = constants[3];
               // A press that stops a running fling sets stoppedFling, so that gesture never selects an
               // item.
               this.stoppedFling = ((isNonZero(this.flingVelocity) ? constants[1] : constants[2]) & 1) != 0;
               this.flingVelocity = constants[2];
            } else if (isNonZero(this.moving ? 1 : 0)) {
               // Counting begins on the frame after the press, because the press frame takes the
               // branch above.
               this.frameCount += constants[1];
               // Long-press: more than 5 drag frames with pointerY equal to the press position and
               // no halted fling.
               if (isGreater(this.frameCount, constants[4]) && isEqual(this.lastPointer, GameCanvas.pointerY) && isZero(this.stoppedFling ? 1 : 0)) {
                  this.lastPointer = constants[5];
                  if (isGreater(this.columns, constants[1])) {
                     // Index from content position: targetY 35, pointerY 120, viewY 20 and
                     // itemSize 20 give row 6; with 3 columns, targetX 0, pointerX 50 and viewX 10
                     // give col 2, so the index is 20.
                     int row = (this.targetY + GameCanvas.pointerY - this.viewY) / this.itemSize;
                     int col = (this.targetX + GameCanvas.pointerX - this.viewX) / this.itemSize;
                     this.resultPosition = row * this.columns + col;
                  } else {
                     this.resultPosition = (this.targetY + GameCanvas.pointerY - this.viewY) / this.itemSize;
                  }
               }

               int dy;
               // dy is the movement since the previous frame; any movement cancels a pending
               // long-press index.
               if (isNonZero(dy = GameCanvas.pointerY - this.history[constants[2]]) && isNotEqual(this.resultPosition, constants[3])) {
                  this.resultPosition = constants[3];
               }

               // Shifts history so [0] becomes this frame's position and [2] the one from two
               // frames back.
               for (int i = this.history.length - constants[1]; !isNotPositive(i); i--) {
                  this.history[i] = this.history[i - constants[1]];
               }

               this.history[constants[2]] = GameCanvas.pointerY;
               // The target is clamped but origin below is not, which lets content be dragged past
               // an end.
               this.targetY -= dy;
               if (isNegative(this.targetY)) {
                  this.targetY = constants[2];
               }

               if (isGreater(this.targetY, this.maxY)) {
                  this.targetY = this.maxY;
               }

               // dragging past either end moves at half speed
               if (!isNonNegative(this.originY) || isGreater(this.originY, this.maxY)) {
                  dy /= constants[6];
               }

               // The half-speed check uses origin from before this step, and dy / 2 truncates, so
               // a 1 px move past an end is dropped.
               this.originY -= dy;
            }
         }

         // On release, pointerReleased is consumed here so the same release is not handled twice.
         if (isNonZero(GameCanvas.pointerReleased ? 1 : 0) && isNonZero(this.moving ? 1 : 0)) {
            int moved = GameCanvas.pointerY - this.history[constants[2]];
            GameCanvas.pointerReleased = constants[2] != 0;
            // Tap: under 20 px from both the last recorded position and the press position; after
            // a long-press lastPointer is -1000, so this fails for ordinary coordinates and the
            // next branch takes over.
            if (isLess(MathUtil.abs(moved), constants[7]) && isLess(MathUtil.abs(GameCanvas.pointerY - this.lastPointer), constants[7]) && isZero(this.stoppedFling ? 1 : 0)) {
               this.flingVelocity = constants[2];
               // Target set to origin stops any easing, so the index is computed from where the
               // content is shown.
               this.targetY = this.originY;
               this.lastPointer = constants[5];
               int row;
               if (isGreater(this.columns, constants[1])) {
                  row = (this.targetY + GameCanvas.pointerY - this.viewY) / this.itemSize;
                  int col = (this.targetX + GameCanvas.pointerX - this.viewX) / this.itemSize;
                  this.resultPosition = row * this.columns + col;
               } else {
                  this.resultPosition = (this.targetY + GameCanvas.pointerY - this.viewY) / this.itemSize;
               }

               this.frameCount = constants[2];
               selected = constants[1];
            } else if (isNotEqual(this.resultPosition, constants[3]) && isGreater(this.frameCount, constants[4])) {
               this.frameCount = constants[2];
               selected = constants[1];
            } else if (isEqual(this.resultPosition, constants[3]) && isZero(this.stoppedFling ? 1 : 0)) {
               if (isNegative(this.originY)) {
                  this.targetY = constants[2];
               } else if (isGreater(this.originY, this.maxY)) {
                  this.targetY = this.maxY;
               } else {
                  // The three deltas telescope to pointerY - history[2]: pointer 200 with history
                  // 190, 180, 170 gives 30, above 10, so the fling becomes -1000 and the next
                  // update moves the target 10 px toward smaller offsets; a sum within 10 either
                  // way gives no fling.
                  moved = GameCanvas.pointerY - this.history[constants[2]] + (this.history[constants[2]] - this.history[constants[1]]) + (this.history[constants[1]] - this.history[constants[6]]);
                  if (isGreater(moved, constants[8])) {
                     currentTouchDir = constants[8];
                  } else if (isLess(moved, constants[9])) {
                     currentTouchDir = constants[9];
                  } else {
                     currentTouchDir = constants[2];
                  }

                  this.flingVelocity = -currentTouchDir * constants[10];
               }
            }

            // Cleared on every release path, including one that selects nothing.
            this.moving = constants[2] != 0;
            this.frameCount = constants[2];
            GameCanvas.pointerReleased = constants[2] != 0;
         }

         (result = new ScrollResult()).position = this.resultPosition;
         result.selected = (selected & 1) != 0;
         result.moving = this.moving;
         return result;
      } else {
         // Horizontal branch mirrors the vertical one on X.
         if (isNonZero(GameCanvas.pointerDown ? 1 : 0)) {
            if (isZero(this.moving ? 1 : 0) && isNonZero(GameCanvas.hitTest(this.viewX, this.viewY, this.viewWidth, this.viewHeight) ? 1 : 0)) {
               for (int i = constants[2]; !isAtLeast(i, this.history.length); i++) {
                  this.history[i] = GameCanvas.pointerX;
               }

               this.lastPointer = GameCanvas.pointerX;
               this.moving = constants[1] != 0;
               this.resultPosition = constants[3];
               this.stoppedFling = ((isNonZero(this.flingVelocity) ? constants[1] : constants[2]) & 1) != 0;
               this.flingVelocity = constants[2];
            } else if (isNonZero(this.moving ? 1 : 0)) {
               this.frameCount += constants[1];
               if (isGreater(this.frameCount, constants[4]) && isEqual(this.lastPointer, GameCanvas.pointerX) && isZero(this.stoppedFling ? 1 : 0)) {
                  this.lastPointer = constants[5];
                  // Unlike the vertical path, columns are ignored here: the index is always the X
                  // content position over itemSize.
                  this.resultPosition = (this.targetX + GameCanvas.pointerX - this.viewX) / this.itemSize;
               }

               int dx;
               if (isNonZero(dx = GameCanvas.pointerX - this.history[constants[2]]) && isNotEqual(this.resultPosition, constants[3])) {
                  this.resultPosition = constants[3];
               }

               for (int i = this.history.length - constants[1]; !isNotPositive(i); i--) {
                  this.history[i] = this.history[i - constants[1]];
               }

               this.history[constants[2]] = GameCanvas.pointerX;
               this.targetX -= dx;
               if (isNegative(this.targetX)) {
                  this.targetX = constants[2];
               }

               if (isGreater(this.targetX, this.maxX)) {
                  this.targetX = this.maxX;
               }

               if (!isNonNegative(this.originX) || isGreater(this.originX, this.maxX)) {
                  dx /= constants[6];
               }

               this.originX -= dx;
            }
         }

         if (isNonZero(GameCanvas.pointerReleased ? 1 : 0) && isNonZero(this.moving ? 1 : 0)) {
            int moved = GameCanvas.pointerX - this.history[constants[2]];
            GameCanvas.pointerReleased = constants[2] != 0;
            if (isLess(MathUtil.abs(moved), constants[7]) && isLess(MathUtil.abs(GameCanvas.pointerX - this.lastPointer), constants[7]) && isZero(this.stoppedFling ? 1 : 0)) {
               this.flingVelocity = constants[2];
               this.targetX = this.originX;
               this.lastPointer = constants[5];
               // Same tap index as above, also without the column grid.
               this.resultPosition = (this.targetX + GameCanvas.pointerX - this.viewX) / this.itemSize;
               this.frameCount = constants[2];
               selected = constants[1];
            } else if (isNotEqual(this.resultPosition, constants[3]) && isGreater(this.frameCount, constants[4])) {
               this.frameCount = constants[2];
               selected = constants[1];
            } else if (isEqual(this.resultPosition, constants[3]) && isZero(this.stoppedFling ? 1 : 0)) {
               if (isNegative(this.originX)) {
                  this.targetX = constants[2];
               } else if (isGreater(this.originX, this.maxX)) {
                  this.targetX = this.maxX;
               } else {
                  moved = GameCanvas.pointerX - this.history[constants[2]] + (this.history[constants[2]] - this.history[constants[1]]) + (this.history[constants[1]] - this.history[constants[6]]);
                  if (isGreater(moved, constants[8])) {
                     currentTouchDir = constants[8];
                  } else if (isLess(moved, constants[9])) {
                     currentTouchDir = constants[9];
                  } else {
                     currentTouchDir = constants[2];
                  }

                  this.flingVelocity = -currentTouchDir * constants[10];
               }
            }

            this.moving = constants[2] != 0;
            this.frameCount = constants[2];
            GameCanvas.pointerReleased = constants[2] != 0;
         }

         (result = new ScrollResult()).position = this.resultPosition;
         result.selected = (selected & 1) != 0;
         result.moving = this.moving;
         return result;
      }
   }

   /**
    * Drops the shared instance reference.
    */
   public static void _clears() {
      instance = null;
   }

   public static void _cinitclone() {
   }

   static {
      // Runs first, because the regClass call below receives constants[15] and the instance field
      // initializers read the table.
      initConstants();
      NHQuyet.regClass(constants[15]);
      _cinitclone();
   }
}
