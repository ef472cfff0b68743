import javax.microedition.rms.RecordStore;

/**
 * Keeps the local score table string of SantasNightFever_N60 in a record store of its own, since
 * the game deletes and rewrites "spaceman".
 */
public class SettingsStore {

	static final String STORE_NAME = "settings";

	/**
	 * Returns the saved string, or null when nothing is saved.
	 */
	static String load() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			String settings = null;
			if (store.getNumRecords() > 0)
				settings = new String(store.getRecord(1));
			store.closeRecordStore();
			return settings;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces the saved string.
	 */
	static void save(String settings) {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			byte[] rec = settings.getBytes();
			if (store.getNumRecords() > 0)
				store.setRecord(1, rec, 0, rec.length);
			else
				store.addRecord(rec, 0, rec.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
