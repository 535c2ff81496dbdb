/*
 * Stores a word game's data in one SQLite database: dictionary words, high scores, settings, saved
 * level state, purchase keys, purchase records, an item inventory, hash ids and a single JSON
 * snapshot. A caller constructs the adapter, calls open() before any query method (the db field is
 * assigned only there), and calls close() when done. The constructor checks whether the database
 * file is already on disk and, with the helper's upgrade path, sets the shared static flags
 * fresh_database and was_updated. Purchases pass through insertPurchasedItems and addPurchase into
 * the purchase, inventory and hash id tables, and getMyItems and getItemsPurchased read the
 * inventory back. Item id 3 is expanded into fixed amounts of items 0, 1 and 2.
 */
package com.quariro.wordmix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DBAdapter {
	private static final String TAG = "DBAdapter";

	/**
	 * Tracks only open() and close() calls; isOpen() reports this flag, not the real state of the
	 * database handle.
	 */
	private boolean is_open = false;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private final Context context;

	private static final String DATABASE_NAME = "wordmix";
	private static final String DATABASE_TABLE = "words";
	private static final String DATABASE_HS_TABLE = "highscores";
	private static final String DATABASE_SETTINGS_TABLE = "settings";
	private static final String DATABASE_STATE_TABLE = "state";
	private static final String DATABASE_PURCHASES_TABLE = "pc";

	/**
	 * Static, so shared by every adapter instance. fresh_database is true when no database file
	 * existed at construction or after onUpgrade ran; was_updated is reset by each constructor and
	 * set only by onUpgrade.
	 */
	public static boolean fresh_database, was_updated;

	public static final String KEY_WORDS = "words";
	public static final String KEY_ROWID = "_id";

	public static final String KEY_PURCHASE_KEY = "key";

	public static final String KEY_HS = "score";
	public static final String KEY_GAME = "game";

	public static final String KEY_SETTING = "setting";

	public static final String KEY_VALUE = "value";

	public static final String KEY_SCORE = "score";

	public static final String KEY_TOTAL_WORDS_FOUND = "total_words_found";

	public static final String KEY_LETTERS_EMPTY = "letters_empty";

	public static final String KEY_GUESS_EMPTY = "guess_empty";

	public static final String KEY_WORD_CHARS = "word_chars";

	public static final String KEY_LETTERS = "letters";

	public static final String KEY_GUESS_LETTERS = "guess_letters";

	public static final String KEY_POSSIBLE_LIST = "possible_list";

	public static final String KEY_POSSIBLE_FOUND = "possible_found";

	public static final String KEY_SECONDS_REMAINING = "seconds_remaining";

	public static final String KEY_NUM_ROUNDS = "num_rounds";

	public static final String KEY_HINT_CLICKED = "hint_clicked";

	public static final String KEY_TIMED = "timed";

	public static final String KEY_HIGH_SCORE = "high_score";
	
	public static final String KEY_LEVEL_COMPLETE = "level_complete";
	
	public static final String KEY_ALL_FOUND_GAMEOVER = "all_found_gameover";
	
	public static final String KEY_HINT_CHAR = "hint_char";
	
	public static final String KEY_HASH_ID = "id_hash";
	
	public static final String KEY_ITEM_ID = "item_id";
	
	public static final String KEY_ITEM_NAME = "item_name";
	
	public static final String KEY_NUM_BOUGHT = "quantity_purchased";

	public static final String KEY_ITEM_REMAIN = "item_remaining";
	
	public static final String KEY_PAY_KEY = "pay_key";

	private static final String TABLE_SNAPSHOT = "snapshot";
	private static final String KEY_SNAP_DATE = "updated_at";
	private static final String KEY_SNAP_DATA = "data";
	private static final String TABLE_PURCHASED = "purchases";
	private static final String TABLE_INVENTORY = "inventory";
	private static final String TABLE_IDHASH = "idhashes";

	/**
	 * Scores are kept as text; onCreate seeds one row for "timed" and one for "puzzle", each with
	 * score "0".
	 */
	private static final String DATABASE_CREATE_HS = "create table "
			+ DATABASE_HS_TABLE + " (_id integer primary key autoincrement, "
			+ "score text not null, game text not null);";

	private static final String DATABASE_CREATE_SETTINGS = "create table "
			+ DATABASE_SETTINGS_TABLE
			+ "(_id integer primary key autoincrement, "
			+ "setting text not null,value integer not null);";

	/**
	 * One row holds a whole saved level; the timed column tells the timed and puzzle modes apart,
	 * and saveState deletes the mode's rows before inserting.
	 */
	private static final String DATABASE_CREATE_STATE = "create table "
			+ DATABASE_STATE_TABLE
			+ "(_id integer primary key autoincrement, "
			+ "total_words_found integer not null,letters_empty text not null,"
			+ "guess_empty text not null,word_chars text not null, letters text not null,"
			+ " guess_letters text not null, possible_list text not null, "
			+ "possible_found text not null, seconds_remaining integer not null,"
			+ "num_rounds integer not null,hint_clicked integer not null, timed integer not null, "
			+ "score text not null, high_score text not null, level_complete integer not null,"
			+ "all_found_gameover integer not null,hint_char text not null);";

	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + " (_id integer primary key autoincrement, "
			+ "words text not null);";
	
	/**
	 * Uses "if not exists" so updateDb can run it against a database that already has the table.
	 */
	private static final String DATABASE_CREATE_PURCHASES = "create table if not exists "
			+ DATABASE_PURCHASES_TABLE + "(_id integer primary key autoincrement, "
			+ "key text not null);";
	
	private static final String PURCHASED_CREATE = "create table if not exists "
			+ TABLE_PURCHASED + " (_id integer primary key autoincrement, "
			+ KEY_HASH_ID + " text not null, "
			+ KEY_PAY_KEY + " text not null, "
			+ KEY_ITEM_ID + " integer not null, "
			+ KEY_ITEM_NAME + " text not null, "
			+ KEY_NUM_BOUGHT + " integer not null );";
			
	private static final String IDHASH_CREATE = "create table if not exists "
			+ TABLE_IDHASH + " (_id integer primary key autoincrement, "
			+ KEY_HASH_ID + " text not null );";
	
	/**
	 * Only the row with _id 1 is read or updated by the snapshot methods.
	 */
	private static final String SNAPSHOT_CREATE = "create table if not exists "
			+ TABLE_SNAPSHOT + " (_id integer primary key autoincrement, "
			+ KEY_SNAP_DATE + " text, "
			+ KEY_SNAP_DATA + " text not null);";
	
	private static final String INVENTORY_CREATE = "create table if not exists "
			+ TABLE_INVENTORY + " (_id integer primary key autoincrement, "
			+ KEY_ITEM_ID + " integer not null, "
			+ KEY_ITEM_NAME + " text not null, "
			+ KEY_ITEM_REMAIN + " integer not null );";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs the next time the
	 * database is opened.
	 */
	private static final int DATABASE_VERSION = 7;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE_HS);
			db.execSQL(DATABASE_CREATE_SETTINGS);
			db.execSQL(DATABASE_CREATE_STATE);
			db.execSQL(DATABASE_CREATE_PURCHASES);
			db.execSQL("INSERT INTO settings (setting,value) VALUES "
					+ "(\"sound\", 1)");
			db.execSQL("INSERT INTO highscores (score,game) VALUES "
					+ "(\"0\", \"timed\")");
			db.execSQL("INSERT INTO highscores (score,game) VALUES "
					+ "(\"0\", \"puzzle\")");
			db.execSQL(IDHASH_CREATE);
			db.execSQL(INVENTORY_CREATE);
			db.execSQL(PURCHASED_CREATE);
			db.execSQL(SNAPSHOT_CREATE);
		}
		

		/**
		 * Every statement here is "create table if not exists", so running it again leaves
		 * existing tables and their rows untouched.
		 */
		public void updateDb(SQLiteDatabase db) {
			db.execSQL(IDHASH_CREATE);
			db.execSQL(INVENTORY_CREATE);
			db.execSQL(PURCHASED_CREATE);
			db.execSQL(SNAPSHOT_CREATE);
			db.execSQL(DATABASE_CREATE_PURCHASES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			updateDb(db);
			fresh_database = true;
			was_updated = true;
		}
	}

	/**
	 * checkExists runs before the helper exists, and the helper opens nothing until open(), so the
	 * check sees the disk as it was before this adapter touched it.
	 */
	public DBAdapter(Context ctx) {
		was_updated = false;
		context = ctx;
		fresh_database = checkExists();
		DBHelper = new DatabaseHelper(context);
	}
	
	/**
	 * Requires open(). Dropping then creating leaves an empty words table; IF EXISTS lets this
	 * also run after onUpgrade has already dropped it.
	 */
	public void recreateDictionary(){
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		db.execSQL(DATABASE_CREATE);
	}

	/**
	 * Builds the database path under the app's data directory and tries a read-only open; an
	 * SQLiteException means no file, so the method returns true. A false result means the file
	 * opened, and the finally block closes that handle.
	 */
	public boolean checkExists() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase("/data/data/"
					+ context.getPackageName() + "/databases/" + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
			return true;
		} finally {
			if (checkDB != null) {
				checkDB.close();
			}
		}
		return false;
	}
	/**
	 * Open database
	 * 
	 * @return this adapter
	 * @throws SQLException
	 *             if cannot open database (or create)
	 */
	public DBAdapter open() throws SQLException {
		is_open = true;
		// The first call creates the database through onCreate or upgrades it through onUpgrade if
		// the stored version is lower.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		is_open = false;

		// Closes the helper's database; query methods need another open() before use.
		DBHelper.close();
	}

	public boolean isOpen() {
		return is_open;
	}

	/**
	 * Callers pair this with transactionSuccessful() and endTransaction(); ending without marking
	 * success rolls the work back.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void transactionSuccessful() {
		db.setTransactionSuccessful();
	}

	// insert this word into table
	public long insertWord(String words) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_WORDS, words);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	/**
	 * Returns every row with _id and words; the caller owns the cursor and must close it.
	 */
	public Cursor getAllWords() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_WORDS },
				null, null, null, null, null);
	}

	/**
	 * No uniqueness is enforced, so the same key can be stored more than once.
	 */
	public void addPurchaseKey(String key) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PURCHASE_KEY, key);
		db.insert(DATABASE_PURCHASES_TABLE, null, initialValues);
	}

	/**
	 * Deletes every row holding this key, not just one.
	 */
	public void consumePurchaseKey(String key) {
		db.delete(DATABASE_PURCHASES_TABLE, KEY_PURCHASE_KEY+" = ?", new String[] { String.valueOf(key) });
	}

	/**
	 * moveToFirst returns false on an empty cursor, so the result is true only when at least one
	 * row has this key.
	 */
	public boolean validPurchaseKey(String key) {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ROWID+" FROM "
				+DATABASE_PURCHASES_TABLE
				+" WHERE "+KEY_PURCHASE_KEY+" = ?",
		new String[] { String.valueOf(key) });
		boolean cursor_not_empty = false;
		if (mCursor != null) {
			cursor_not_empty = mCursor.moveToFirst();
			mCursor.close();
		}
		return cursor_not_empty;
	}
	
	public long addToPurchasedTable(PurchasedItem pi){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_HASH_ID, pi.getHashId());
		initialValues.put(KEY_ITEM_ID, pi.getItemId());
		initialValues.put(KEY_ITEM_NAME, pi.getItemName());
		initialValues.put(KEY_PAY_KEY, pi.getPayKey());
		initialValues.put(KEY_NUM_BOUGHT, pi.getQuantity());
		return db.insert(TABLE_PURCHASED, null, initialValues);
	}
	
	public boolean isItemAlreadyInInventory(String hash_id,int item_id) {		
		String query = "SELECT "+KEY_ROWID
		+" FROM "+TABLE_INVENTORY+" WHERE "
		+KEY_HASH_ID+" = ? AND "
		+KEY_ITEM_ID+" = "+String.valueOf(item_id);
		Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(hash_id) });
		boolean cursor_not_empty = false;
		if (mCursor != null) {
			cursor_not_empty = mCursor.moveToFirst();
			mCursor.close();
		}
		return cursor_not_empty;
	}
	
	/**
	 * The item id is written into the SQL text as a number; the result is true when any inventory
	 * row has it.
	 */
	public boolean isItemAlreadyInInventory(int item_id) {		
		String query = "SELECT "+KEY_ROWID
		+" FROM "+TABLE_INVENTORY+" WHERE "
		+KEY_ITEM_ID+" = "+String.valueOf(item_id);
		Cursor mCursor = db.rawQuery(query,null);
		boolean cursor_not_empty = false;
		if (mCursor != null) {
			cursor_not_empty = mCursor.moveToFirst();
			mCursor.close();
		}
		return cursor_not_empty;
	}
	
	/**
	 * Inserts only when no row already has this hash, so rows added through this method stay one
	 * per hash.
	 */
	public void addToHashIdTable(String hash_id) {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ROWID
				+" FROM "+TABLE_IDHASH+" WHERE "
				+KEY_HASH_ID+" = ?",
				new String[] { String.valueOf(hash_id) });
		if (mCursor == null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_HASH_ID,hash_id);
			db.insert(TABLE_IDHASH, null, initialValues);
		} else{
			if(!mCursor.moveToFirst()){
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_HASH_ID,hash_id);
				db.insert(TABLE_IDHASH, null, initialValues);
			}
			mCursor.close();
		}
	}
	
	/**
	 * Sums item_remaining over all rows with the item id, so duplicate rows count together; rows
	 * holding 20 and 15 give 35, and no rows give 0.
	 */
	public int getTotalItemRemaining(int item_id) {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ITEM_REMAIN
				+" FROM "+TABLE_INVENTORY+" WHERE "
				+KEY_ITEM_ID+" = "+String.valueOf(item_id),
				null);
		int total_count = 0;
		if (mCursor != null) {	
			while (mCursor.moveToNext()) {
				total_count += mCursor.getInt(0);
			}
			mCursor.close();
		}
		return total_count;
	}
	
	public String getSnapshotDate() {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_SNAP_DATE
				+" FROM "+TABLE_SNAPSHOT+" WHERE "
				+KEY_ROWID+" = 1",
				null);
		// Stays null when row 1 is missing.
		String date = null;
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				if(mCursor.moveToFirst()) {
					date = mCursor.getString(0);
				}
			}
			mCursor.close();
		}
		return date;
	}
	
	public JSONObject getSnapshotData() {
		Cursor mCursor = db.rawQuery("SElECT "+KEY_SNAP_DATA
				+" FROM "+TABLE_SNAPSHOT+" WHERE "
				+KEY_ROWID+" = 1",
				null);
		// Stays null when row 1 is missing or its data is not valid JSON; the parse error is
		// printed and not rethrown.
		JSONObject snapshot_data = null;
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				if (mCursor.moveToFirst()) {
					String data = mCursor.getString(0);
					try {
						snapshot_data = new JSONObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			mCursor.close();
		}
		return snapshot_data;
	}
	
	/**
	 * Updates row 1 when it exists, otherwise inserts a new row. In the update branch
	 * String.valueOf turns a null argument into the text "null", while the insert branch stores
	 * SQL NULL. The update branch returns true without checking how many rows changed.
	 */
	public boolean updateSnapshot(String updated_at,String data) {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ROWID
				+" FROM "+TABLE_SNAPSHOT+" WHERE "
				+KEY_ROWID+" = 1",
				null);
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.close();
			String query = "UPDATE "
				+ TABLE_SNAPSHOT + " SET "+KEY_SNAP_DATE
				+ " = ?, "+KEY_SNAP_DATA
				+ " = ?" + " WHERE " + KEY_ROWID + " = 1";
			db.execSQL(query, new Object[] { String.valueOf(updated_at), String.valueOf(data) });
			return true;
		} else {
			if (mCursor != null) mCursor.close();
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_SNAP_DATE, updated_at);
			initialValues.put(KEY_SNAP_DATA, data);
			return db.insert(TABLE_SNAPSHOT, null, initialValues) > 0;
		}
	}
	
	/**
	 * Returns null when there are no rows, otherwise an array sized to the row count. Columns 1 to
	 * 5 feed the constructor, and column 0, the row id, is stored with setDbKey so
	 * deletePurchasedItem can remove that row.
	 */
	public PurchasedItem[] getPurchasedItems() { 
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ROWID+", "+KEY_HASH_ID+", "
				+KEY_PAY_KEY+", "+KEY_ITEM_ID+", "+KEY_ITEM_NAME+", "
				+KEY_NUM_BOUGHT+" FROM "+TABLE_PURCHASED,
				null);
		int cursor_count = 0;
		PurchasedItem[] purchased_list = null;
		if (mCursor != null) {
			int i = 0;
			cursor_count = mCursor.getCount();
			if (cursor_count > 0) {
				purchased_list = new PurchasedItem[cursor_count];
				// A fresh cursor sits before the first row, so moveToNext visits every row
				// starting with the first.
				while(mCursor.moveToNext()) {
					purchased_list[i] = new PurchasedItem(mCursor.getString(1),
							mCursor.getString(2),mCursor.getInt(3), 
																mCursor.getString(4),
																mCursor.getInt(5));
					purchased_list[i].setDbKey(mCursor.getLong(0));
					i++;
				}
			}
			mCursor.close();
		}
		return purchased_list;
	}
	
	/**
	 * The key is the _id row id, such as the one setDbKey stored in getPurchasedItems.
	 */
	public void deletePurchasedItem(long key) {
		db.delete(TABLE_PURCHASED, KEY_ROWID+" = "+String.valueOf(key),null);
	}
	
	/**
	 * Removes every inventory row for the item id.
	 */
	public void deleteFromInventory(int item_id) {
		db.delete(TABLE_INVENTORY,KEY_ITEM_ID+" = "+String.valueOf(item_id),null);
	}
	
	/**
	 * Each total comes from getTotalItemRemaining and is 0 when the item has no rows; the order
	 * passed is retries, hints, extra time.
	 */
	public MyItems getMyItems() {
		int retries,super_,timer;
		retries = getTotalItemRemaining(InAppItems.RETRIES);
		super_ = getTotalItemRemaining(InAppItems.HINTS);
		timer = getTotalItemRemaining(InAppItems.EXTRATIME);
		
		return new MyItems(retries,super_, timer);
	}
	
	/**
	 * Subtracts 1 in SQL from every row with the item id; nothing here checks the value first, so
	 * a row at 0 becomes -1.
	 */
	public void useItem(int item_id) {
		String query = "UPDATE "
			+ TABLE_INVENTORY + " SET "+KEY_ITEM_REMAIN
			+ " = " + KEY_ITEM_REMAIN + " - 1" + " WHERE " +KEY_ITEM_ID
			+ " = " + String.valueOf(item_id);
		db.execSQL(query);
	}
		
	public void updateInventory(String hash_id, int item_id,int num_bought) {
		String query = "UPDATE "
			+ TABLE_INVENTORY + " SET "
			+KEY_ITEM_REMAIN + " = "
			+KEY_ITEM_REMAIN+ " + " +String.valueOf(num_bought)
			+ " WHERE "+KEY_HASH_ID+" = ?"
			+ " AND "+KEY_ITEM_ID+ " = "
			+String.valueOf(item_id);
		db.execSQL(query, new Object[] { String.valueOf(hash_id) });
	}
	
	/**
	 * Adds the amount to every row with the item id; a negative amount lowers it, and nothing
	 * happens when no row exists.
	 */
	public void updateInventory(int item_id, int num_rewarded) {
		String query = "UPDATE "
			+ TABLE_INVENTORY + " SET "
			+KEY_ITEM_REMAIN + " = "
			+KEY_ITEM_REMAIN+ " + " +String.valueOf(num_rewarded)
			+ " WHERE "+KEY_ITEM_ID+ " = "
			+String.valueOf(item_id);
		db.execSQL(query);
	}
	
	/**
	 * Overwrites the remaining count of every matching row; when none exists it inserts one named
	 * by InAppItems.getItemName.
	 */
	public void setInventory(int item_id, int new_amount) {
		if (isItemAlreadyInInventory(item_id)) {
			String query = "UPDATE "
				+ TABLE_INVENTORY + " SET "
				+ KEY_ITEM_REMAIN + " = "
				+ String.valueOf(new_amount)
				+ " WHERE "+ KEY_ITEM_ID 
				+ " = " + String.valueOf(item_id);
			
			db.execSQL(query);
		} else {
			addToInventoryTable(item_id,InAppItems.getItemName(item_id),new_amount);
		}
	}
		
	/**
	 * Inserts without checking for an existing row of the same item; callers check with
	 * isItemAlreadyInInventory first.
	 */
	public long addToInventoryTable(int iid, String name, int total_remaining){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ITEM_ID, iid);
		initialValues.put(KEY_ITEM_NAME, name);
		initialValues.put(KEY_ITEM_REMAIN, total_remaining);
		return db.insert(TABLE_INVENTORY, null, initialValues);
	}
	
	/**
	 * Takes the item id, name and quantity from the purchase; the hash id and pay key are not
	 * stored in the inventory.
	 */
	public long addToInventoryTable(PurchasedItem pi){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ITEM_ID, pi.getItemId());
		initialValues.put(KEY_ITEM_NAME, pi.getItemName());
		initialValues.put(KEY_ITEM_REMAIN, pi.getQuantity());
		return db.insert(TABLE_INVENTORY, null, initialValues);
	}
	
	/**
	 * Does nothing for a null array and skips items with a quantity of 0 or less; always returns
	 * -1.
	 */
	public long insertPurchasedItems(PurchasedItem[] pi){
		if(pi != null){
			for (int i = 0; i < pi.length; i++) {
				if (pi[i].getQuantity() > 0) {
					// item 3 is a bundle of retries, super hints and timer boosts
					if (pi[i].getItemId() == 3) {
						PurchasedItem retry_bundle = null;
						PurchasedItem super_bundle = null;
						PurchasedItem timer_bundle = null;
						retry_bundle = new PurchasedItem(pi[i].getHashId(),
								pi[i].getPayKey(),
								0,
								"Retries",
								20);
						super_bundle = new PurchasedItem(pi[i].getHashId(),
								pi[i].getPayKey(),
								1,
								"Super Hints",
								35);
						timer_bundle = new PurchasedItem(pi[i].getHashId(),
								pi[i].getPayKey(),
								2,
								"Timer Boosts",
								35);
						addPurchase(retry_bundle); 
						addPurchase(super_bundle);
						addPurchase(timer_bundle);
					} else {
						addPurchase(pi[i]);
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Changes only the inventory; unlike addPurchase it writes no purchase record or hash id. Item
	 * 3 adds the same fixed amounts as insertPurchasedItems, and other items add their count or
	 * create a row. Always returns -1.
	 */
	public long insertPurchasedItem(InAppItem pi){
		if (pi.getCount() > 0) {
			// item 3 is a bundle of retries, super hints and timer boosts
			if (pi.getId() == 3) {
				if (isItemAlreadyInInventory(0)) {
					updateInventory(0,
							20);
				} else {
					addToInventoryTable(0,
							"Retries",
							20);
				}
				if (isItemAlreadyInInventory(1)) {
					updateInventory(1,
							35);
				} else {
					addToInventoryTable(1,
							"Super Hints",
							35);
				}
				if (isItemAlreadyInInventory(2)) {
					updateInventory(2,
							35);
				} else {
					addToInventoryTable(2,
							"Timer Boosts",
							35);
				}
			} else {
				if (isItemAlreadyInInventory(pi.getId())) {
					updateInventory(pi.getId(),pi.getCount());
				} else {
					addToInventoryTable(pi.getId(),
							pi.getName(),
							pi.getCount());
				}
			}
		}
		return -1;
	}
	
	/**
	 * Writes the purchase record, then adds the quantity to the inventory or creates the row, then
	 * records the hash id if new.
	 */
	private void addPurchase(PurchasedItem pi){
		addToPurchasedTable(pi);
		if (isItemAlreadyInInventory(pi.getItemId())) {
			updateInventory(pi.getItemId(),pi.getQuantity());
		} else {
			addToInventoryTable(pi);
		}
		addToHashIdTable(pi.getHashId());
	}
	
	/**
	 * Like addPurchase but inventory only: no purchase record or hash id is written.
	 */
	public void addReward(PurchasedItem pi) {
		if (isItemAlreadyInInventory(pi.getItemId())) {
			updateInventory(pi.getItemId(),pi.getQuantity());
		} else {
			addToInventoryTable(pi);
		}
	}
	
	/**
	 * Reads the inventory, not the purchases table, sorted by item id. An empty table gives an
	 * empty array, and duplicate rows for one id appear as separate entries.
	 */
	public MyItem[] getItemsPurchased() {
		Cursor mCursor = db.rawQuery("SELECT "+KEY_ITEM_ID
				+", "+KEY_ITEM_NAME+", "+KEY_ITEM_REMAIN
				+" FROM "+TABLE_INVENTORY+" ORDER BY "
				+KEY_ITEM_ID+" ASC", null);
		MyItem[] item_info = null;
		if (mCursor != null) {
			item_info = new MyItem[mCursor.getCount()];
			int i = 0;
			while (mCursor.moveToNext()) {
				item_info[i] = new MyItem(mCursor.getInt(0),mCursor.getString(1),mCursor.getInt(2));
				i++;
			}
			mCursor.close();
		}
		return item_info;
	}
	
	/*
	 * deletes all restorable states for timed or puzzle
	 */
	public boolean deleteState(int timed) {
		return db.delete(DATABASE_STATE_TABLE, KEY_TIMED + "=" + timed, null) > 0;
	}

	/*
	 * creates a new entry in the state table
	 * for the state of a level in either the puzzle or timed mode
	 */
	public long saveState(int total_words_found, String letters_empty,
			String guess_empty, String word_chars, String letters,
			String guess_letters, String possible_list, String possible_found,
			long seconds_remaining, int num_rounds, int hint_clicked,
			int timed, String score, String high_score, int level_complete,
			int all_found_gameover, String hint_char) {
		
		// Deleting first keeps at most one saved row per mode, as long as rows are written only
		// through this method.
		deleteState(timed);
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TOTAL_WORDS_FOUND, total_words_found);
		initialValues.put(KEY_LETTERS_EMPTY, letters_empty);
		initialValues.put(KEY_GUESS_EMPTY, guess_empty);
		initialValues.put(KEY_WORD_CHARS, word_chars);
		initialValues.put(KEY_LETTERS, letters);
		initialValues.put(KEY_GUESS_LETTERS, guess_letters);
		initialValues.put(KEY_POSSIBLE_LIST, possible_list);
		initialValues.put(KEY_POSSIBLE_FOUND, possible_found);
		initialValues.put(KEY_SECONDS_REMAINING, seconds_remaining);
		initialValues.put(KEY_NUM_ROUNDS, num_rounds);
		initialValues.put(KEY_HINT_CLICKED, hint_clicked);
		initialValues.put(KEY_TIMED, timed);
		initialValues.put(KEY_SCORE, score);
		initialValues.put(KEY_HIGH_SCORE,high_score);
		initialValues.put(KEY_LEVEL_COMPLETE,level_complete);
		initialValues.put(KEY_ALL_FOUND_GAMEOVER,all_found_gameover);
		initialValues.put(KEY_HINT_CHAR,hint_char);

		return db.insert(DATABASE_STATE_TABLE, null, initialValues);
	}

	/**
	 * Same query as getState(1). Column indexes follow this array, so _id is 0 and hint_char is
	 * 17; the caller must close the cursor.
	 */
	public Cursor getTimedState() {
		return db.query(DATABASE_STATE_TABLE, new String[] { KEY_ROWID,
				KEY_TOTAL_WORDS_FOUND, KEY_LETTERS_EMPTY, KEY_GUESS_EMPTY,
				KEY_WORD_CHARS, KEY_LETTERS, KEY_GUESS_LETTERS,
				KEY_POSSIBLE_LIST, KEY_POSSIBLE_FOUND, KEY_SECONDS_REMAINING,
				KEY_NUM_ROUNDS, KEY_HINT_CLICKED, KEY_TIMED, KEY_SCORE,KEY_HIGH_SCORE,
				KEY_LEVEL_COMPLETE, KEY_ALL_FOUND_GAMEOVER, KEY_HINT_CHAR}, KEY_TIMED + "=1",
				null, null, null, null);
	}
	
	/**
	 * Returns every saved row for the mode value, normally zero or one because saveState deletes
	 * before inserting; the caller must close the cursor.
	 */
	public Cursor getState(int timed) {
		return db.query(DATABASE_STATE_TABLE, new String[] { KEY_ROWID,
				KEY_TOTAL_WORDS_FOUND, KEY_LETTERS_EMPTY, KEY_GUESS_EMPTY,
				KEY_WORD_CHARS, KEY_LETTERS, KEY_GUESS_LETTERS,
				KEY_POSSIBLE_LIST, KEY_POSSIBLE_FOUND, KEY_SECONDS_REMAINING,
				KEY_NUM_ROUNDS, KEY_HINT_CLICKED, KEY_TIMED, KEY_SCORE,KEY_HIGH_SCORE,
				KEY_LEVEL_COMPLETE, KEY_ALL_FOUND_GAMEOVER, KEY_HINT_CHAR}, KEY_TIMED + "=" + timed,
				null, null, null, null);
	}
}
