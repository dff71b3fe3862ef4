/*
 * Stores one text value per record store name as the store's first record, creating the store on
 * first use. Each call opens and closes the store. A failed load returns an empty string, the same
 * as having no record, and a failed save is only printed.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one text value per name in the phone's record store, as its first record.
 */
final class ScoreStore {

    static String load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // In MIDP, the first record added to a store gets ID 1. The bytes are decoded with the
            // platform's default encoding, as save encodes them.
            String value = store.getNumRecords() > 0 ? new String(store.getRecord(1)) : "";
            store.closeRecordStore();
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    static void save(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            // Overwriting record 1 instead of adding keeps exactly one record per store.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Score not saved " + e);
        }
    }
}
