/*
 * Keeps a static list of names in one RMS record and lets the user view, add and delete them
 * through LCDUI screens. The static initializer creates the shared vector, and the constructor
 * loads the stored record into it and builds the commands. showList then displays either an
 * empty-state form or a list. Every screen sends its commands back to commandAction, which edits
 * the vector and redisplays. Only the exit command writes to the store: it deletes the store, then
 * writes all names joined with "-". containsItem lets other code query the same shared vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;
import main.GameMidlet;

public final class DogListMenu implements CommandListener {
    /**
     * Shared by every instance and by containsItem; created in the static initializer and filled
     * by loadItems.
     */
    private static Vector items;
    private List list;
    private Form emptyForm;
    private Form inputForm;
    private Command exitCommand;
    private Command addItemCommand;
    private Command okCommand;
    private Command cancelCommand;
    private TextField nameField;

    private Image icon;
    private Command deleteCommand;
    private static int[] nums;


    /**
     * Opens the store, creating it if needed. If it has no records, empty ones are added so that
     * record 1 exists before it is overwritten. Returns whether the record was written.
     */
    private static boolean saveRecord(int index, String value) {
        RecordStore rs = null;
        try {
            // nums[2] is 1, so the flag is true and the store is created if it does not exist.
            rs = RecordStore
                    .openRecordStore("dogList", nums[2] != 0);

            int n = rs.getNumRecords();
            if (n <= 0) {
                byte[] empty = new byte[nums[5]];
                for (int i = nums[5]; i < nums[2] - n; i++) {
                    rs.addRecord(empty, nums[5], empty.length);
                }
            }

            // Names are stored as UTF-8 bytes, matching the decoding in loadRecord.
            byte[] data = value.getBytes("UTF-8");
            // Any RMS or encoding exception closes the store and reports the save as failed.
            rs.setRecord(nums[2], data, nums[5], data.length);
            rs.closeRecordStore();
            return true;
        } catch (Exception ignore) {
            closeStore(rs);
        }
        return false;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            // Deleting first means an empty list leaves no store at all, so loadRecord later falls
            // back to its default; saved stays true in that case.
            deleteStore("dogList");
            boolean saved = true;

            if (items.size() > 0) {
                StringBuffer sb = new StringBuffer();
                // Each name is followed by the separator, e.g. items "a" and "b" give "a-b-",
                // which loadItems splits back into the same two names.
                for (int i = nums[5]; i < items.size(); i++) {
                    sb.append(items.elementAt(i) + "-");
                }
                saved = saveRecord(nums[2], sb.toString());
            }
            // The canvas is shown again before the result message, whether or not the save
            // succeeded.
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.canvas);
            GameCanvas.showMessage(saved ? "Đã lưu thành công!" : "Lưu thất bại!");
        }

        if (command == addItemCommand) {
            // A new form and text field are built on each Add, so no earlier input carries over.
            inputForm = new Form("Thêm ig lấy xu");
            nameField = new TextField("Tên:", null, nums[6], nums[5]);
            inputForm.append(nameField);
            inputForm.addCommand(okCommand);
            inputForm.addCommand(cancelCommand);
            inputForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(inputForm);
        }

        // On an emptied list nothing is selected and Delete does nothing.
        if (command == deleteCommand && list.getSelectedIndex() >= nums[5]) {
            int index = list.getSelectedIndex();
            String selected = list.getString(index);

            // Only the visible row is deleted and the list is not rebuilt; removing the first
            // equal name from items keeps both holding the same names, even when duplicates exist.
            list.delete(index);

            for (int i = nums[5]; i < items.size(); i++) {
                String item = (String) items.elementAt(i);
                if (selected.equals(item)) {
                    items.removeElementAt(i);
                    break;
                }
            }
        }

        if (command == cancelCommand) {
            showList();
        }

        if (command == okCommand) {
            String name = nameField.getString();
            // Empty input adds nothing; any other name, duplicates included, is appended at the
            // end before the list is rebuilt.
            if (!name.equals("")) {
                items.addElement(name);
            }

            showList();
        }
    }

    public DogListMenu() {
        // Stored names are loaded before any screen exists; a caller must call showList to display
        // one.
        loadItems();
        exitCommand = new Command("Xong", nums[1], nums[2]);
        addItemCommand = new Command("Thêm", nums[2], nums[2]);
        deleteCommand = new Command("Xóa", nums[2], nums[3]);
        okCommand = new Command("OK", nums[0], nums[2]);
        cancelCommand = new Command("Hủy", nums[1], nums[2]);
    }

    public static boolean containsItem(String name) {
        return items.contains(name);
    }

    /**
     * After this, _cinitclone must run again before containsItem, the constructor or showList can
     * use the vector.
     */
    public static void _clears() {
          items = null;
    }

    /**
     * Closes a store left open by a failed read or write; a store not opened or already closed is
     * skipped.
     */
    private static void closeStore(RecordStore rs) {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * A missing store raises RecordStoreException, which is only printed, so the exit command
     * still goes on to save.
     */
    private static void deleteStore(String storeName) {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (RecordStoreException e) {
            System.out.println(e.toString());
        }
    }

    public final void showList() {
        // With no names, only the Done and Add commands are offered, since there is nothing to
        // delete.
        if (items.size() <= 0) {
            emptyForm = new Form("Danh sách pk");
            emptyForm.append("[mod] Hãy thêm ig lấy xu");
            emptyForm.addCommand(exitCommand);
            emptyForm.addCommand(addItemCommand);
            emptyForm.setCommandListener(this);

            Display.getDisplay(GameMidlet.instance).setCurrent(emptyForm);
            return;
        } else {
            try {
                // Loaded again on each non-empty display; if loading fails, the previous image is
                // kept (initially null), and rows are appended with it.
                this.icon = Image.createImage("/x1/kt.png");
            } catch (Exception e) {
            }
            // A fresh List is built on each call, so its rows mirror items in order.
            this.list = new List("Danh sách ig", nums[4]);

            for (int i = nums[5]; i < items.size(); ++i) {
                this.list.append((String) items.elementAt(i), icon);
            }

            this.list.addCommand(this.exitCommand);
            this.list.addCommand(this.addItemCommand);
            this.list.addCommand(this.deleteCommand);
            this.list.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(this.list);
        }
    }

    private static String loadRecord(int index, String defaultValue) {
        RecordStore rs = null;
        try {
            // Not created here: loading leaves no store behind.
            rs = RecordStore.openRecordStore("dogList", false);
            // Reads record 1 (nums[2]), the same id saveRecord writes.
            byte[] data = rs.getRecord(nums[2]);
            rs.closeRecordStore();
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // A missing store, a missing record or a decoding error all end here and yield
            // defaultValue.
            closeStore(rs);
        }
        return defaultValue;
    }

    // ================= Load from RMS =================
    private static void loadItems() {
        // The text "null" is the default that means no record; a stored value equal to "null" is
        // treated the same way.
        String stored = loadRecord(nums[2], "null");
        if (!stored.equals("null")) {
            String separator = "-";
            Vector result = new Vector();

            // Ensures the last name is followed by a separator so the loop below emits it; e.g.
            // "a-b" becomes "a-b-" and yields "a" and "b".
            if (!stored.endsWith(separator)) {
                stored += separator;
            }

            int fromIndex = nums[5];
            int idx = stored.indexOf(separator);
            // nums[7] is -1, which indexOf returns when no separator remains; empty segments, such
            // as the one between "--", are kept as empty names.
            while (idx != nums[7]) {
                result.addElement(stored.substring(fromIndex, idx));
                fromIndex = idx + separator.length();
                idx = stored.indexOf(separator, fromIndex);
            }
            String[] res = new String[result.size()];
            int i;
            // Names are added to whatever items already holds; the vector is not cleared first.
            for (result.copyInto(res), i = nums[5]; i < res.length; ++i) {
                   items.addElement(res[i]);
            }
        }
    }

      public static void _cinitclone() {
            items = new Vector();
      }

      static {
            // nums is filled before anything else, since the constructor and every method read it.
            nums = new int[8];
            nums[0] = 0x95 ^ 0xb1 ^ (0x7e ^ 0x5e);
            nums[1] = 0xb1 ^ 0x97 ^ (2 ^ 0x23);
            nums[2] = " ".length();
            nums[3] = "  ".length();
            nums[4] = "   ".length();
            nums[5] = (0x62 ^ 0x20 ^ (0xc4 ^ 0x93)) & (56 + 109 - -26 + 23 ^ 145 + 124 - 263 + 189 ^ -" ".length());
            nums[6] = ~0xc73 & 0x1ffb;
            nums[7] = -" ".length();
            NHQuyet.regClass(nums[0]);
            // items is created last, so it exists before the first constructor call loads names
            // into it.
            _cinitclone();
      }
}
