/*
 * Holds entries of the shared Assets.slots list, each with a display label and a code chosen from
 * a small kind index. Keyed slots point at a character: the player's own GameChar when the key
 * matches its charId, otherwise whatever Assets.findChar returns. Static helpers later clear or
 * reassign that link.
 */
package unnamed;

public final class Slot {
   public boolean enabled;
   public String label;
   public int position;
   public GameChar character;
   public short kind;
   public int priority;
   public int key;

   public Slot(int characterKey, byte kind, String label, boolean enabled) {
      this.key = characterKey;
      this.enabled = enabled;
      // Kinds 0 to 6 map to fixed codes; any other kind matches no case and leaves the code at 0,
      // e.g. kind 7 gives 0.
      switch(kind) {
      case 0:
         this.kind = 647;
         break;
      case 1:
         this.kind = 1182;
         break;
      case 2:
         this.kind = 1181;
         break;
      case 3:
         this.kind = 643;
         break;
      case 4:
         this.kind = 645;
         break;
      case 5:
         this.kind = 676;
         break;
      case 6:
         this.kind = 1119;
      }

      this.label = label;
      // The player's character comes from the GameChar singleton instead of a lookup.
      if (characterKey == GameChar.getInstance().charId) {
         this.character = GameChar.getInstance();
      } else {
         this.character = Assets.findChar(characterKey);
      }

   }

   /**
    * Has no key or character; kind sets the code.
    */
   public Slot(byte kind, int position, String label, int priority) {
      // Same kind-to-code table as the keyed constructor, so unknown kinds also give 0.
      switch(kind) {
      case 0:
         this.kind = 647;
         break;
      case 1:
         this.kind = 1182;
         break;
      case 2:
         this.kind = 1181;
         break;
      case 3:
         this.kind = 643;
         break;
      case 4:
         this.kind = 645;
         break;
      case 5:
         this.kind = 676;
         break;
      case 6:
         this.kind = 1119;
      }

      this.label = label;
      this.position = position;
      this.priority = priority;
   }

   /**
    * Only the first matching slot is cleared, and it stays in the list with a null character.
    */
   public static void removeByKey(int key) {
      for(int i = 0; i < Assets.slots.size(); ++i) {
         Slot slot = (Slot)Assets.slots.elementAt(i);
         if (slot.key == key) {
            slot.character = null;
            return;
         }
      }

   }

   /**
    * Re-resolves each slot's character after characters change; the player's slot keeps its own.
    */
   public static void refreshAll() {
      for(int i = 0; i < Assets.slots.size(); ++i) {
         Slot slot = (Slot)Assets.slots.elementAt(i);
         if (slot.key != GameChar.getInstance().charId) {
            // The lookup result replaces the previous link unconditionally.
            slot.character = Assets.findChar(slot.key);
         }
      }

   }
}
