package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

/**
 * Character-creation screen, kept as one lazily built instance. Static fields hold the selection
 * state, so every instance shares it. selectedGender indexes the outer arrays, selectedHair the
 * inner ones, and cursorIndex picks the focused line (0 name box, 1 gender, 2 hair).
 */
public final class CharCreateScreen extends ItemBag implements Listener {
   private static int[][] firstPartIds;
   private static TextBox nameBox;
   private static int[] secondPartIds;
   private static int selectedHair;
   private static int selectedGender;
   private static int cursorIndex;
   private static int[] constants;
   private static CharCreateScreen instance;
   /**
    * Reads constants during instance setup, so initConstants must already have run in the static
    * block.
    */
   private int tappedLine = constants[1];
   private static int[] thirdPartIds;

   static {
      // Must come first: regClass and _cinitclone both read the constants array.
      initConstants();
      NHQuyet.regClass(constants[14]);
      _cinitclone();
   }

   public CharCreateScreen() {
      if(isEqual(GameCanvas.width, constants[15])) {
         Assets.setSize(constants[15], constants[16]);
         // Centres the panel horizontally, e.g. a screen 240 wide with a 200 wide panel gives
         // originX 20 (divisor is "  ".length(), 2).
         Assets.originX = (GameCanvas.width - constants[15]) / constants[0];
         Assets.originY = constants[1];
         "".length();
         if(((0x12 ^ 0x71) & ~(0x3c ^ 0x5f)) != 0) {
            throw null;
         }
      } else {
         Assets.setSize(constants[17], constants[18]);
         Assets.originX = (GameCanvas.width - constants[17]) / constants[0];
         Assets.originY = (GameCanvas.height - constants[19]) / constants[0];
      }

      selectedGender = constants[4];
      // The name box is rebuilt on every construction and replaces the shared static one.
      nameBox = new TextBox();
      nameBox.title = Strings.titleLabel;
      nameBox.x = Assets.originX + constants[14];
      nameBox.y = Assets.originY + constants[20];
      nameBox.width = constants[21];
      if(isEqual(GameCanvas.width, constants[15])) {
         nameBox.width = constants[22];
      }

      nameBox.lineHeight = constants[5];
      // " ".length() is non-zero, so the name box starts visible.
      nameBox.visible = constants[4] != 0;
      nameBox.setMode(constants[1]);
      // Repeats the assignment above; both leave the first selection at gender 1, hair 0.
      selectedGender = constants[4];
      selectedHair = constants[1];
      super.leftItem = new UiItem(Strings.leftLabel, this, constants[23], null);
      super.rightItem = new UiItem(Strings.rightLabel, this, constants[24], null);
      // Keys go to the name box first, matching cursorIndex 0.
      super.focusItem = nameBox.deleteItem;
   }

   public final void paint(Graphics g) {
      try {
         GameCanvas.paintScene(g);
         UiDraw.drawFramedPanel(Assets.originX, Assets.originY, Assets.width, Assets.height, g);
         int rowSpacing = constants[35];
         if(isEqual(GameCanvas.width, constants[15])) {
            rowSpacing = constants[36];
         }

         // selectedGender must stay below firstPartIds.length (2) and selectedHair below the inner
         // length, or this indexing throws and the catch below skips the rest of the frame.
         int firstPartId = firstPartIds[selectedGender][selectedHair];
         // secondPartIds[1] is never assigned in _cinitclone, so gender 1 reads the default 0.
         int secondPartId = secondPartIds[selectedGender];
         int thirdPartId = thirdPartIds[selectedGender];
         FrameSet2 firstSet = Assets.frameSets[firstPartId];
         FrameSet2 secondSet = Assets.frameSets[secondPartId];
         FrameSet2 thirdSet = Assets.frameSets[thirdPartId];
         int centerX = GameCanvas.width / constants[0];
         int baseY = Assets.originY + constants[37];
         // character preview: three layered frame sets
         Blitter.drawImage(g, firstSet.frames[GameChar.layerFrames[constants[1]][constants[1]][constants[1]]].imageId, centerX + GameChar.layerFrames[constants[1]][constants[1]][constants[4]] + firstSet.frames[GameChar.layerFrames[constants[1]][constants[1]][constants[1]]].offsetX, baseY - GameChar.layerFrames[constants[1]][constants[1]][constants[0]] + firstSet.frames[GameChar.layerFrames[constants[1]][constants[1]][constants[1]]].offsetY, constants[1], constants[1]);
         Blitter.drawImage(g, secondSet.frames[GameChar.layerFrames[constants[1]][constants[4]][constants[1]]].imageId, centerX + GameChar.layerFrames[constants[1]][constants[4]][constants[4]] + secondSet.frames[GameChar.layerFrames[constants[1]][constants[4]][constants[1]]].offsetX, baseY - GameChar.layerFrames[constants[1]][constants[4]][constants[0]] + secondSet.frames[GameChar.layerFrames[constants[1]][constants[4]][constants[1]]].offsetY, constants[1], constants[1]);
         Blitter.drawImage(g, thirdSet.frames[GameChar.layerFrames[constants[1]][constants[0]][constants[1]]].imageId, centerX + GameChar.layerFrames[constants[1]][constants[0]][constants[4]] + thirdSet.frames[GameChar.layerFrames[constants[1]][constants[0]][constants[1]]].offsetX, baseY - GameChar.layerFrames[constants[1]][constants[0]][constants[0]] + thirdSet.frames[GameChar.layerFrames[constants[1]][constants[0]][constants[1]]].offsetY, constants[1], constants[1]);
         int row = constants[1];
         "".length();
         if("   ".length() != "   ".length()) {
            return;
         }

         // Draws one label per entry of rowLabels, spaced rowSpacing apart vertically.
         for(; !isAtLeast(row, Strings.rowLabels.length); row++) {
            if(isEqual(cursorIndex, row)) {
               // blinking selection arrows on both sides of the current row
               int leftArrow = constants[38];
               int leftX = Assets.originX + constants[13];
               int leftBlink;
               // Both arrows shift outward by one pixel for part of each tickCount cycle, giving
               // the blink; left and right use the same test so they move together.
               if(isGreater(GameCanvas.frameCount % constants[39], constants[7])) {
                  leftBlink = constants[4];
                  "".length();
                  if("  ".length() <= 0) {
                     return;
                  }
               } else {
                  leftBlink = constants[1];
               }

               Blitter.drawImage(g, leftArrow, leftX + leftBlink, Assets.originY + constants[40] + row * rowSpacing, constants[0], Graphics.TOP | Graphics.LEFT);
               int rightArrow = constants[38];
               int rightX = Assets.originX + Assets.width - constants[41];
               int rightBlink;
               if(isGreater(GameCanvas.frameCount % constants[39], constants[7])) {
                  rightBlink = constants[4];
                  "".length();
                  if(((146 + 31 - 32 + 30 ^ 10 + 126 - 134 + 130) & (67 + 113 - 76 + 34 ^ 96 + 88 - 89 + 66 ^ -" ".length())) != 0) {
                     return;
                  }
               } else {
                  rightBlink = constants[1];
               }

               Blitter.drawImage(g, rightArrow, rightX - rightBlink, Assets.originY + constants[40] + row * rowSpacing, constants[1], Graphics.TOP | Graphics.LEFT);
            }

            Assets2.font.drawText(g, Strings.rowLabels[row], Assets.originX + constants[36], Assets.originY + constants[42] + row * rowSpacing, constants[1]);
         }

         // The current gender and hair sit on label lines 1 and 2
         // (rowSpacing << 1 is twice the spacing).
         Assets2.font.drawText(g, Strings.genderLabels[selectedGender], Assets.originX + constants[43], Assets.originY + constants[42] + rowSpacing, constants[0]);
         Assets2.font.drawText(g, Strings.hairLabels[selectedGender][selectedHair], Assets.originX + constants[44], Assets.originY + constants[42] + (rowSpacing << constants[4]), constants[0]);
         // The name box and soft keys are painted last so they draw on top of the preview.
         nameBox.paint(g);
         super.paint(g);
         g.setColor(constants[1]);
         return;
      } catch (Exception e) {
         "".length();
         // Any failure during painting is only logged, and the frame stays partly drawn.
         System.out.println((new StringBuffer("CreateCharScr.paint(): ")).append(e).toString());
      }

   }

   /**
    * All raw key codes go to the name box, whichever line has the cursor.
    */
   public final void onKeyInput(int keyCode) {
      nameBox.handleKey(keyCode);
      "".length();
   }

   public final void loadData() {
      // Picks a starting selection from the tick counter; modulo 2 keeps selectedGender inside
      // firstPartIds' two rows.
      selectedGender = GameCanvas.frameCount % constants[0];
      selectedHair = GameCanvas.frameCount % constants[2];
      super.loadData();
   }

   /**
    * Drops the shared state. _cinitclone must run again before paint or onEvent use the tables.
    */
   public static void _clears() {
      instance = null;
      nameBox = null;
      selectedHair = selectedGender = constants[1];
      cursorIndex = constants[1];
      firstPartIds = null;
      secondPartIds = null;
      thirdPartIds = null;
   }

   public final void updateLayout() {
      // Advances the shared tick offset and wraps it back to constants[21] once it passes the
      // screen-width based bound.
      if(isGreater(Assets.tickOffset += constants[4], GameCanvas.width * constants[7] + constants[21])) {
         Assets.tickOffset = constants[21];
      }

      // Soft keys are repositioned along the bottom edge only for touch input on screens at least
      // constants[25] wide.
      if(GameCanvas.isTouch && isAtLeast(GameCanvas.width, constants[25])) {
         if(super.rightItem != null) {
            super.rightItem.posX = GameCanvas.width / constants[0] - constants[26];
            super.rightItem.posY = GameCanvas.height - constants[5];
         }

         if(super.leftItem != null) {
            super.leftItem.posX = GameCanvas.width / constants[0] - constants[27];
            super.leftItem.posY = GameCanvas.height - constants[5];
         }

         if(super.focusItem != null) {
            super.focusItem.posX = GameCanvas.width / constants[0] + constants[28];
            super.focusItem.posY = GameCanvas.height - constants[5];
         }
      }

   }

   public final void onEvent(int eventId, Object data) {
      switch(eventId) {
      case 8000:
         // Sends the typed name, the gender and the first part id, which is the same cell paint
         // uses for the first frame set.
         PacketSender.getInstance().sendCreateCharacter(nameBox.getText(), selectedGender, firstPartIds[selectedGender][selectedHair]);
         break;
      case 8001:
         // noCharacters is true when the list has no characters: then back to the login screen,
         // otherwise back to the list.
         if(UnitSelectionScreen.getInstance().noCharacters) {
            GameCanvas.loginScreen.loadData();
         } else {
            UnitSelectionScreen.getInstance().loadData();
         }
      }

   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Builds the part tables: per gender, constants[2] first part ids (one per hair) and one
    * second and one third part id. It runs from the static block after initConstants.
    */
   public static void _cinitclone() {
      int[][] tables = new int[constants[0]][];
      int tableIndex = constants[1];
      int[] table = new int[constants[2]];
      table[constants[1]] = constants[3];
      table[constants[4]] = constants[5];
      table[constants[0]] = constants[6];
      table[constants[7]] = constants[8];
      tables[tableIndex] = table;
      tableIndex = constants[4];
      table = new int[constants[2]];
      table[constants[1]] = constants[0];
      table[constants[4]] = constants[9];
      table[constants[0]] = constants[10];
      table[constants[7]] = constants[11];
      tables[tableIndex] = table;
      firstPartIds = tables;
      int[] secondIds = new int[constants[0]];
      secondIds[constants[1]] = constants[12];
      secondPartIds = secondIds;
      int[] thirdIds = new int[constants[0]];
      thirdIds[constants[1]] = constants[13];
      thirdIds[constants[4]] = constants[4];
      thirdPartIds = thirdIds;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isGreater(int value, int other) {
      return value > other;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public final void update() {
      // Up and down keys move cursorIndex and wrap at both ends of rowLabels.
      if(isNonZero(GameCanvas.keyPressed[constants[0]] ? 1 : 0) && isNegative(cursorIndex -= constants[4])) {
         cursorIndex = Strings.rowLabels.length - constants[4];
      }

      if(isNonZero(GameCanvas.keyPressed[constants[29]] ? 1 : 0) && isAtLeast(cursorIndex += constants[4], Strings.rowLabels.length)) {
         cursorIndex = constants[1];
      }

      // While the cursor is on line 0 the name box gets focus and is reset.
      if(isZero(cursorIndex)) {
         super.focusItem = nameBox.deleteItem;
         nameBox.reset();
      }

      if(isEqual(cursorIndex, constants[4])) {
         // Left and right keys on line 1 cycle selectedGender through genderLabels, wrapping at
         // both ends. Focus leaves the name box so those keys are not typed.
         if(isNonZero(GameCanvas.keyPressed[constants[2]] ? 1 : 0) && isNegative(selectedGender -= constants[4])) {
            selectedGender = Strings.genderLabels.length - constants[4];
         }

         if(isNonZero(GameCanvas.keyPressed[constants[30]] ? 1 : 0) && isGreater(selectedGender += constants[4], Strings.genderLabels.length - constants[4])) {
            selectedGender = constants[1];
         }

         super.focusItem = null;
      }

      if(isEqual(cursorIndex, constants[0])) {
         // The hair wraps against hairLabels[0].length, so every gender is assumed to have that
         // many cells.
         if(isNonZero(GameCanvas.keyPressed[constants[2]] ? 1 : 0) && isNegative(selectedHair -= constants[4])) {
            selectedHair = Strings.hairLabels[constants[1]].length - constants[4];
         }

         if(isNonZero(GameCanvas.keyPressed[constants[30]] ? 1 : 0) && isGreater(selectedHair += constants[4], Strings.hairLabels[constants[1]].length - constants[4])) {
            selectedHair = constants[1];
         }
      }

      // Touch: the first tap on line 1 or 2 only moves the cursor there. A further tap on the
      // focused line steps its value, backward for the gender line and forward for the hair line.
      if(isNonZero(GameCanvas.pointerPressed ? 1 : 0)) {
         if(isNonZero(GameCanvas.hitTest(Assets.originX + constants[31], Assets.originY + constants[32], Assets.width - constants[31], ItemBag.touchLineHeight) ? 1 : 0)) {
            cursorIndex = constants[1];
         }

         if(isNonZero(GameCanvas.hitTest(Assets.originX + constants[31], Assets.originY + constants[33], Assets.width - constants[31], ItemBag.touchLineHeight) ? 1 : 0)) {
            this.tappedLine = constants[4];
            if(isEqual(this.tappedLine, cursorIndex)) {
               if(isNegative(selectedGender -= constants[4])) {
                  selectedGender = Strings.genderLabels.length - constants[4];
                  "".length();
                  if((" ".length() & (" ".length() ^ -" ".length())) != ((0x19 ^ 0xa ^ (0x6e ^ 0x47)) & (0x12 ^ 0x53 ^ (0x46 ^ 0x3d) ^ -" ".length()))) {
                     return;
                  }
               }
            } else {
               cursorIndex = constants[4];
            }
         }

         if(isNonZero(GameCanvas.hitTest(Assets.originX + constants[31], Assets.originY + constants[34], Assets.width - constants[31], ItemBag.touchLineHeight) ? 1 : 0)) {
            this.tappedLine = constants[0];
            if(isEqual(this.tappedLine, cursorIndex)) {
               if(isGreater(selectedHair += constants[4], Strings.hairLabels[constants[1]].length - constants[4])) {
                  selectedHair = constants[1];
                  "".length();
                  if(((0xba ^ 0x8c) & ~(0x12 ^ 0x24)) != 0) {
                     return;
                  }
               }
            } else {
               cursorIndex = constants[0];
            }
         }
      }

      // Base update runs after the selection changes. Input is then refreshed and flushed so one
      // key state is not handled again next frame.
      super.update();
      GameCanvas.updateInput();
      GameCanvas.flushInput();
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isEqual(int value, int other) {
      return value == other;
   }

   private static boolean isAtLeast(int value, int other) {
      return value >= other;
   }

   public static CharCreateScreen getInstance() {
      // Lazy creation with no locking; it is meant to be called from a single thread.
      if(isNull(instance)) {
         instance = new CharCreateScreen();
      }

      return instance;
   }

   private static void initConstants() {
      constants = new int[45];
      constants[0] = "  ".length();
      constants[1] = "  ".length() & ~"  ".length();
      constants[2] = 32 + 111 - 48 + 40 ^ 75 + 85 - 111 + 82;
      constants[3] = 0xca ^ 0xc1;
      constants[4] = " ".length();
      constants[5] = 0x75 ^ 0x6f;
      constants[6] = 0x83 ^ 0x90 ^ (0xc9 ^ 0xc1);
      constants[7] = "   ".length();
      constants[8] = 0x98 ^ 0x84;
      constants[9] = 0xa6 ^ 0xb1;
      constants[10] = 133 + 22 - 119 + 137 ^ 133 + 166 - 193 + 75;
      constants[11] = 0xaa ^ 0xa3 ^ (0x2b ^ 0x3b);
      constants[12] = 0x36 ^ 0x3f;
      constants[13] = 0x6b ^ 0x61;
      constants[14] = 85 + 21 - 44 + 79 ^ 39 + 48 - 21 + 94;
      constants[15] = 93 + 38 - 103 + 100;
      constants[16] = 0x96 ^ 0x91 ^ 74 + 59 - 48 + 42;
      constants[17] = (0x3b ^ 0x69) + (0x4f ^ 0xb) - (0x95 ^ 0xae) + (0x17 ^ 0x58);
      constants[18] = 83 + 103 - 105 + 109;
      constants[19] = (0x56 ^ 0x4c) + (0x78 ^ 0x1f) - (0x10 ^ 0x62) + (112 + 61 - 129 + 161);
      constants[20] = 0x72 ^ 0x4c;
      constants[21] = 0xfa ^ 0x9e;
      constants[22] = 0x6c ^ 0x7a ^ (0x1d ^ 0x37);
      constants[23] = ~0xd & 0x1f4d;
      constants[24] = ~0x6018 & 0x7f59;
      constants[25] = -(~0x940 & 0x29fd) & (~0x4602 & 0x67fe);
      constants[26] = 37 + 143 - 44 + 24;
      constants[27] = 0x49 ^ 0x69 ^ "   ".length();
      constants[28] = 0x74 ^ 0xf ^ (0x1d ^ 0x3e);
      constants[29] = 0xb4 ^ 0xbc;
      constants[30] = 100 + 69 - 131 + 118 ^ 96 + 72 - 61 + 47;
      constants[31] = 42 + 103 - -23 + 15 ^ 126 + 162 - 198 + 88;
      constants[32] = 86 + 193 - 156 + 83 ^ 96 + 75 - 99 + 71;
      constants[33] = 0xc4 ^ 0xae;
      constants[34] = (0x5a ^ 0x45) + (0x91 ^ 0x99) - -(0 ^ 0x53) + (0x9d ^ 0x81);
      constants[35] = 126 + 53 - 129 + 81 ^ 124 + 158 - 190 + 79;
      constants[36] = 2 ^ 0x16;
      constants[37] = 0x78 ^ 0x4a;
      constants[38] = -(~0x200c & 0x742d) & (~0x2000 & 0x77fd);
      constants[39] = 0x72 ^ 0x13 ^ (0x7b ^ 0x1d);
      constants[40] = 0x2a ^ 0x66;
      constants[41] = 0x47 ^ 0x48;
      constants[42] = 132 + 70 - 2 + 35 ^ 164 + 41 - 202 + 170;
      constants[43] = 0x1b ^ 0x50 ^ (0xa3 ^ 0xb2);
      constants[44] = "  ".length() ^ (0xf5 ^ 0xa2);
   }
}
