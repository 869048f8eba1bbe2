/*
 * Represents a map tile as a GameChar whose look comes from a shared TileDef chosen by index from
 * the static defs array. update gives the tile an overlay animator from Assets.animators once,
 * based on the player's level, class, quest progress and Assets.selectedType(), then hands off to
 * GameChar.update. paint draws three kinds of tile as a single image. Every other tile is built
 * from three frame-set layers placed through GameChar.layerFrames, followed by the overlay
 * animation and a name label. clearOverlays wipes every tile's animator so the next update chooses
 * again. defs must be set before any tile is constructed, and _clears sets it to null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tile2 extends GameChar {
   /**
    * Shared by reference with every tile built from the same defs entry; paint reads its type,
    * name and three frame-set ids.
    */
   public TileDef def;
   /**
    * Must be filled before any constructor call. After _clears sets it to null, constructing a
    * tile throws until it is filled again.
    */
   public static TileDef[] defs;
   private static int[] constants;

   private static boolean atMost(int value, int bound) {
      return value <= bound;
   }

   /**
    * Clears the overlay on every tile in Assets.tileList. The next update then picks a new
    * animator, and animatorFrame is reset to the value stored in constants[1]. This assumes every
    * element in the list is a Tile2, otherwise the cast throws.
    */
   public static void clearOverlays() {
      int index = 0;
      "".length();
      if(-"  ".length() > 0) {
         return;
      }

      while(!atLeast(index, Assets.tileList.size())) {
         GameChar tile;
         (tile = (Tile2)Assets.tileList.elementAt(index)).animator = null;
         tile.animatorFrame = constants[1];
         ++index;
      }

   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * defIndex must be a valid index into defs. posX, posY and state are written straight onto the
    * inherited GameChar fields.
    */
   public Tile2(int state, int posX, int posY, int defIndex) {
      this.posX = posX;
      this.posY = posY;
      this.state = state;
      this.def = defs[defIndex];
   }

   private static boolean notEqualInts(int first, int second) {
      return first != second;
   }

   private static boolean equalInts(int first, int second) {
      return first == second;
   }

   private static boolean atLeast(int value, int bound) {
      return value >= bound;
   }

   /**
    * An animator is chosen only while none is set. Once assigned, it stays until clearOverlays clears
    * it. The types table maps a class index (charClass.index) to a tile type. The first branch applies only
    * when the player's level lies within the inclusive range the table gives and the class index is positive.
    * The class index must stay below the table length.
    */
   public final void update() {
      // While animator is null, this whole selection runs on every update. A tile whose conditions
      // are not met keeps re-checking on later ticks.
      if(isNull(this.animator)) {
         // Entries not assigned below stay zero, so a class index with no entry matches only a def
         // whose type is zero. An index at or past the table length throws.
         byte[] types = new byte[constants[2]];
         types[constants[0]] = (byte)constants[1];
         types[constants[3]] = (byte)constants[4];
         types[constants[5]] = (byte)constants[4];
         types[constants[6]] = (byte)constants[7];
         types[constants[8]] = (byte)constants[7];
         types[constants[9]] = (byte)constants[10];
         types[constants[11]] = (byte)constants[10];
         if(atLeast(GameChar.getInstance().level, constants[4]) && atMost(GameChar.getInstance().level, constants[7]) && isPositive(GameChar.getInstance().charClass.index) && equalInts(types[GameChar.getInstance().charClass.index], this.def.type)) {
            // With a quest active, an animator is set only once the quest reaches its last step,
            // when stepIndex + 1 equals steps.length, and then it is the constants[12] one. On any
            // earlier step nothing is assigned. Without a quest, the constants[13] animator is
            // used.
            if(notNull(GameChar.getInstance().quest)) {
               if(notNull(GameChar.getInstance().quest) && equalInts(GameChar.getInstance().quest.stepIndex + constants[3], GameChar.getInstance().quest.steps.length)) {
                  this.animator = Assets.animators[constants[12]];
                  "".length();
                  if("   ".length() < "  ".length()) {
                     return;
                  }
                  this.animatorFrame = constants[0];
               }
            } else {
               this.animator = Assets.animators[constants[13]];
               this.animatorFrame = constants[0];
            }
         } else {
            // Otherwise the tile is matched against Assets.selectedType() instead of the class
            // table. A quest on its last step gives constants[12], a quest on an earlier step
            // gives constants[13], and no quest also gives constants[13]. A type mismatch assigns
            // nothing.
            byte selectedType = Assets.selectedType();
            if(notNull(GameChar.getInstance().quest) || notEqualInts(selectedType, this.def.type)) {
               if(notNull(GameChar.getInstance().quest) && equalInts(selectedType, this.def.type)) {
                  if(equalInts(GameChar.getInstance().quest.stepIndex + constants[3], GameChar.getInstance().quest.steps.length)) {
                     this.animator = Assets.animators[constants[12]];
                     "".length();
                     if(null != null) {
                        return;
                     }
                  } else {
                     this.animator = Assets.animators[constants[13]];
                  }

                  this.animatorFrame = constants[0];
               }
            } else {
               this.animator = Assets.animators[constants[13]];
               this.animatorFrame = constants[0];
            }
         }
      }

      // GameChar.update runs every tick, whether or not an animator was chosen above.
      super.update();
   }

   private static boolean notNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initConstants() {
      constants = new int[25];
      constants[0] = (0xbc ^ 0xab) & ~(0xb3 ^ 0xa4);
      constants[1] = -" ".length();
      constants[2] = 6 ^ 1;
      constants[3] = " ".length();
      constants[4] = 0xb3 ^ 0xba;
      constants[5] = "  ".length();
      constants[6] = "   ".length();
      constants[7] = 0x70 ^ 0x40 ^ (0x3a ^ 0);
      constants[8] = 0xb3 ^ 0xb7;
      constants[9] = 0xec ^ 0xc6 ^ (0x82 ^ 0xad);
      constants[10] = 0x5a ^ 0x51;
      constants[11] = 0x34 ^ 0x32;
      constants[12] = 0x8e ^ 0xba ^ (0x10 ^ 0x1a);
      constants[13] = 0x87 ^ 0xbe;
      constants[14] = 0xa3 ^ 0x95 ^ (0x71 ^ 0x48);
      constants[15] = 0x1c ^ 0x11;
      constants[16] = -(~0x1149 & 0x5d4b) & (~0x2022 & 0x6fff);
      constants[17] = 0xad ^ 0x8c;
      constants[18] = -(~0x252c & 0x7dfd) & (~0x309 & 0x5ffd);
      constants[19] = 0x3d ^ 0x22;
      constants[20] = ~0x4814 & 0x4d1f;
      constants[21] = 87 + 132 - 138 + 53 ^ 38 + 118 - 65 + 66;
      constants[22] = ~0x4032 & 0x44fa;
      constants[23] = 0x25 ^ 0x3d;
      constants[24] = 0xde ^ 0xc3;
   }

   static {
      initConstants();
      // Needs initConstants to have run, since its argument is read from the table.
      NHQuyet.regClass(constants[24]);
      _cinitclone();
   }

   public static void _cinitclone() {
   }

   /**
    * Nothing is drawn for dead tiles or for the state stored in constants[14]. A moving tile
    * defers entirely to GameChar.paint.
    */
   public final void paint(Graphics graphics) {
      if(isNonZero(this.isAlive()?1:0) && notEqualInts(this.state, constants[14])) {
         if(isNonZero(this.moving)) {
            super.paint(graphics);
            return;
         }

         if(notNull(this.def)) {
            // Three def types skip the layered drawing. Each draws one fixed image, adds the
            // constants[16] marker above it when this tile is the player's nearest target, and
            // returns before the overlay and name label.
            if(equalInts(this.def.type, constants[15])) {
               if(notNull(GameChar.getInstance().nearestTarget) && isNonZero(GameChar.getInstance().nearestTarget.equals(this)?1:0)) {
                  Blitter.draw(graphics, constants[16], this.posX, this.posY - this.labelOffset - constants[3], constants[0], constants[17]);
               }

               Blitter.draw(graphics, constants[18], this.posX, this.posY, constants[0], constants[17]);
               // Only this type also prints MapRenderer.mapLayer as text, raised by the base
               // font's line height plus constants[7] plus two above posY.
               Assets2.numberFont.drawText(graphics, String.valueOf(MapRenderer.mapLayer), this.posX, this.posY - constants[7] - constants[5] - Assets2.baseFont.lineHeight(), constants[5]);
               return;
            }

            if(equalInts(this.def.type, constants[19])) {
               if(notNull(GameChar.getInstance().nearestTarget) && isNonZero(GameChar.getInstance().nearestTarget.equals(this)?1:0)) {
                  Blitter.draw(graphics, constants[16], this.posX, this.posY - this.labelOffset - constants[3], constants[0], constants[17]);
               }

               Blitter.draw(graphics, constants[20], this.posX, this.posY, constants[0], constants[17]);
               return;
            }

            if(equalInts(this.def.type, constants[21])) {
               if(notNull(GameChar.getInstance().nearestTarget) && isNonZero(GameChar.getInstance().nearestTarget.equals(this)?1:0)) {
                  Blitter.draw(graphics, constants[16], this.posX, this.posY - this.labelOffset - constants[3], constants[0], constants[17]);
               }

               Blitter.draw(graphics, constants[22], this.posX, this.posY, constants[0], constants[17]);
               return;
            }

            // firstSetId, secondSetId and thirdSetId each must be valid indices into Assets.frameSets.
            // layerFrames[animFrame][layer] holds a frame number, an x offset and a y offset for
            // layers 0 to 2.
            FrameSet2 firstSet = Assets.frameSets[this.def.firstSetId];
            FrameSet2 secondSet = Assets.frameSets[this.def.secondSetId];
            FrameSet2 thirdSet = Assets.frameSets[this.def.thirdSetId];
            // When facing is 1, the layers draw unmirrored with offsets added. In every other
            // case, the x offsets are subtracted and a flip transform is passed, so the sprite
            // faces the other way.
            if(equalInts(this.facing, constants[3])) {
               Blitter.draw(graphics, firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].imageId,
                     this.posX + GameChar.layerFrames[this.animFrame][constants[0]][constants[3]] + firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[0]][constants[5]] + firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].offsetY, constants[0], constants[0]);
               Blitter.draw(graphics, secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].imageId,
                     this.posX + GameChar.layerFrames[this.animFrame][constants[3]][constants[3]] + secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[3]][constants[5]] + secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].offsetY, constants[0], constants[0]);
               Blitter.draw(graphics, thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].imageId,
                     this.posX + GameChar.layerFrames[this.animFrame][constants[5]][constants[3]] + thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[5]][constants[5]] + thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].offsetY, constants[0], constants[0]);
               "".length();
               if((0xc ^ 8) < -" ".length()) {
                  return;
               }
            } else {
               Blitter.draw(graphics, firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].imageId,
                     this.posX - GameChar.layerFrames[this.animFrame][constants[0]][constants[3]] - firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[0]][constants[5]] + firstSet.frames[GameChar.layerFrames[this.animFrame][constants[0]][constants[0]]].offsetY, constants[5], constants[23]);
               Blitter.draw(graphics, secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].imageId,
                     this.posX - GameChar.layerFrames[this.animFrame][constants[3]][constants[3]] - secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[3]][constants[5]] + secondSet.frames[GameChar.layerFrames[this.animFrame][constants[3]][constants[0]]].offsetY, constants[5], constants[23]);
               Blitter.draw(graphics, thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].imageId,
                     this.posX - GameChar.layerFrames[this.animFrame][constants[5]][constants[3]] - thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].offsetX,
                     this.posY - GameChar.layerFrames[this.animFrame][constants[5]][constants[5]] + thirdSet.frames[GameChar.layerFrames[this.animFrame][constants[5]][constants[0]]].offsetY, constants[5], constants[23]);
            }

            // A negative animatorFrame, as set by clearOverlays, disables the overlay until update gives it
            // an animator.
            if(isNonNegative(this.animatorFrame) && notNull(this.animator) && isZero(this.moving)) {
               // The overlay is placed only by its own frame offsets from posX and posY, so facing
               // and layerFrames do not move it.
               Blitter.draw(graphics, this.animator.frames[this.animatorFrame].imageId, this.posX + this.animator.frames[this.animatorFrame].offsetX, this.posY + this.animator.frames[this.animatorFrame].offsetY, constants[0], constants[6]);
               // Advance the overlay animation every second tick.
               if(isZero(main.instance.frameCount % constants[5])) {
                  this.animatorFrame += constants[3];
                  // Wraps once the index reaches the frame count. For example, with four frames,
                  // the step that reaches 4 sends it back to constants[0], the same start frame
                  // that update assigns.
                  if(atLeast(this.animatorFrame, this.animator.frames.length)) {
                     this.animatorFrame = constants[0];
                  }
               }
            }

            // When this tile is the nearest target, the marker sits labelOffset + 2 above posY and
            // the name is lifted by constants[2] beyond the line height. Otherwise no marker is
            // drawn and the gap is 3.
            if(notNull(GameChar.getInstance().nearestTarget) && isNonZero(GameChar.getInstance().nearestTarget.equals(this)?1:0)) {
               Assets2.nameFont.drawTextStyled(graphics, this.def.name, this.posX, this.posY - this.labelOffset - Assets2.baseFont.lineHeight() - constants[2], constants[5], Assets2.textStyle);
               Blitter.draw(graphics, constants[16], this.posX, this.posY - this.labelOffset - constants[5], constants[0], constants[17]);
            } else {
               Assets2.nameFont.drawTextStyled(graphics, this.def.name, this.posX, this.posY - this.labelOffset - constants[6] - Assets2.baseFont.lineHeight(), constants[5], Assets2.textStyle);
            }
         }
      }
   }

   /**
    * Tiles already built keep their own def reference and still paint; only later constructor
    * calls are affected.
    */
   public static void _clears() {
      defs = null;
   }
}
