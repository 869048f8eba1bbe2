package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Whole-record saves: each name is a record store whose record 1 holds the saved bytes.
 */
public final class SaveStore {

    /**
     * Returns record 1 of the store, or null when nothing was saved under that name.
     */
    public static byte[] load(String name) {
        try {
            // Passing false means load never creates a store; a missing one throws, which gives
            // null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes data as record 1 of the store, which is made when there is none; a failed save is
     * silent.
     */
    public static void save(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // An existing record 1 is replaced; an empty store gets its first record, which
                // RMS numbers 1.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static void delete(String name) {
        try {
            // Any failure, such as no store with that name, is ignored.
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }
}
