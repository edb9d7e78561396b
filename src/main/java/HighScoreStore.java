/*
 * Keeps an int score in the record store "highscore4". Each saveScore or loadScore call opens the
 * store, creating a record holding 0 when the store is empty, writes or reads the int, then closes
 * the store. loadScore also copies the value into GameScreen2.listCount. Errors are printed and
 * otherwise ignored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore {
   public byte[] data;
   public GameScreen2 gameData = null;
   public RecordStore store = null;
   public ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
   public DataOutputStream dataOut = new DataOutputStream(bytesOut);

   public ByteArrayInputStream bytesIn = null;
   public DataInputStream dataIn = null;

   public int score;
	/**
	 * Record count seen by the last openStore; being static, it is shared by all instances.
	 */
	public static int recordCount = 0;
   public HighScoreStore() {
   }

   private void openStore() {
       try {
           store = RecordStore.openRecordStore("highscore4", true);
			recordCount = store.getNumRecords();
			// A new store gets one record holding 0, so saveScore's setRecord(1, ...) has a record
			// to overwrite; the first record added to a store gets ID 1.
			if (recordCount == 0)
			{
				try {
           			bytesOut = new ByteArrayOutputStream();
           			dataOut = new DataOutputStream(bytesOut);
           			data = null;
           			dataOut.writeInt(0);
           			data = bytesOut.toByteArray();
           			store.addRecord(data, 0, data.length);
           			dataOut.flush();
           			bytesOut.reset();
           			dataOut.close();
          				bytesOut.close();
           			data = null;
        			}
				catch (Exception ex) { ex.printStackTrace();}
       		}
       
		} catch (Exception e) { e.printStackTrace(); }
    }
   public final void saveScore(int s) {
       openStore();
       try {
           bytesOut = new ByteArrayOutputStream();
           dataOut = new DataOutputStream(bytesOut);
           data = null;
           dataOut.writeInt(s);
           data = bytesOut.toByteArray();
           // Overwrites record 1 with the four big-endian bytes that DataOutputStream writes for
           // s.
           store.setRecord(1, data, 0, data.length);
           if (bytesOut != null) {
               bytesOut.close();
           }
           if (dataOut != null) {
               dataOut.close();
           }
       } catch (Exception e) { e.printStackTrace(); }
       closeStore();
   }

   public final void loadScore(int i) {
       openStore();
       try {
           bytesIn = null;
           dataIn = null;
           // Reads record i; only its first four bytes are decoded as the int score.
           bytesIn = new ByteArrayInputStream(store.getRecord(i));
           dataIn = new DataInputStream(bytesIn);

           score = dataIn.readInt();
           GameScreen2.listCount = score;
           dataIn.reset();
           bytesIn.reset();

           if (bytesIn != null) bytesIn.close();
           if (dataIn != null) dataIn.close();

       }
       catch (Exception ex) { ex.printStackTrace(); }
       // Closing after each call means no store handle stays open between calls.
       closeStore();
   }

   private void closeStore() {
       try {
           if (store != null) store.closeRecordStore();
       } catch (RecordStoreException e) { e.printStackTrace(); }
   }
}
