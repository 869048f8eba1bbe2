package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * Key/value settings kept as text in record 1 of the record store "settings": an int count, then
 * the UTF key and value of each pair. store() changes only the copy in memory; commit() writes it.
 */
public final class Point {
    private static final String STORE_NAME = "settings";
    private static Hashtable values;

    public static void store(String key, int value) {
        load();
        // Values are kept as decimal text; loadString returns that text, and callers parse it.
        values.put(key, String.valueOf(value));
    }

    /**
     * Returns the stored text, or null when the key was never stored.
     */
    public static String loadString(String key) {
        load();
        return (String) values.get(key);
    }

    public static void commit() {
        load();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The count comes first because load reads exactly that many key/value pairs back.
            out.writeInt(values.size());
            for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) values.get(key));
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                // An empty store gets its first record, which RMS numbers 1; after that, record 1
                // is overwritten.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // A failed write is only printed; the pairs stay in memory, and the next commit writes
            // them all again.
            e.printStackTrace();
        }
    }

    /**
     * Reads the store on first use; a missing or unreadable store gives no pairs.
     */
    private static void load() {
        if (values != null) {
            return;
        }
        // values is set before reading, so a failed read leaves an empty table and load never
        // tries again.
        values = new Hashtable();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    // A truncated record throws partway through; the pairs already read stay in
                    // values.
                    for (int n = in.readInt(); n > 0; n--) {
                        values.put(in.readUTF(), in.readUTF());
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
