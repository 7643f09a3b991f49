/*
 * Wraps one MIDP record store, opened or created by the constructor, that keeps the best score as
 * text records. Callers open an instance, read or write, and then close it. Replacing the score
 * means closing and deleting the store, then opening a fresh one. Errors are printed to standard
 * error instead of thrown, except the not-open exception declared by hasRecords.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class ScoreStore {

    private RecordStore recordStore = null;
    private static final String recordStoreName = "db_mario_jump_v2";
    
    private static void logError(String string) {
        System.err.println("Msg: " + string);
    }
        //---------------------------------------------------------
    public ScoreStore() {
        // If opening fails, the exception is logged and recordStore stays null.
        try {
            // makes sure the record store is created
            //open or create
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e) {
            logError(e.toString());
        }
    }
    //----------------------------------------------------------

    public final boolean hasRecords() throws RecordStoreNotOpenException {
       if(recordStore.getNumRecords() == 0){
           return false;
       }else{
           return true;
       }
    }
    //-----------------------------------------------------------

    public final void close() {
        try {
            recordStore.closeRecordStore();
        } catch (Exception e) {
            logError(e.toString());
        }
    }
    //-----------------------------------------------------------

    public final void deleteStore() {
        String stores[] = RecordStore.listRecordStores();
        // Deletion is attempted only when the device lists at least one record store.
        if (stores != null) {
            try {
                RecordStore.deleteRecordStore(recordStoreName);
            } catch (Exception e) {
                logError(e.toString());
            }
        }
    }
    //-----------------------------------------------------------
    /**
     * Adds the given score as a new record.
     *
     */

    public final void saveScore(String score) { //save
        // The score is stored as the string's bytes in the platform's default encoding.
        byte[] rec = score.getBytes();
       
        try {
            recordStore.addRecord(rec, 0, rec.length);
        } catch (Exception e) {
            logError(e.toString());
        }
    }
    //-----------------------------------------------------------
    /**
    * Prints all records and returns the last one read as a string.
    */
    
    public final String readScore() {

        // The buffer starts at 5 bytes and is replaced by a larger one when a record does not fit.
        byte[] recData = new byte[5];
        int len = 0;

        try {
            // Walks record IDs from 1 up to the record count, so it expects IDs without gaps. When
            // the loop ends, recData and len describe the last record read, and that record is
            // returned.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                if (recordStore.getRecordSize(i) > recData.length) {
                    recData = new byte[recordStore.getRecordSize(i)];
                }
                len = recordStore.getRecord(i, recData, 0);
                System.out.println("Record #" + i + ": "
                        + new String(recData, 0, len));
                System.out.println("------------------------------");
            }
        } catch (Exception e) {
            logError(e.toString());
        }
       return new String(recData, 0, len);
    }
}
