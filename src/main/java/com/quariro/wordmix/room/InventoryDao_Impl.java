/*
 * Reads and writes Inventory rows in the inventory table through Room. The constructor builds one
 * insert adapter and one update adapter, which insert and update reuse, each inside its own
 * transaction. getItemRemaining and getItemPrimaryKey run a blocking query on the calling thread.
 * The two Flow methods re-run their query whenever Room reports a change to the inventory table.
 * All methods share the single RoomDatabase passed in.
 */
package com.quariro.wordmix.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Inventory> __insertionAdapterOfInventory;

  private final EntityDeletionOrUpdateAdapter<Inventory> __updateAdapterOfInventory;

  public InventoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds fields in the column order of the INSERT; a constraint conflict aborts the statement
    // and makes insert throw.
    this.__insertionAdapterOfInventory = new EntityInsertionAdapter<Inventory>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `inventory` (`_id`,`item_id`,`item_name`,`item_remaining`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Inventory value) {
        // A null _id is bound as SQL NULL rather than 0.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        stmt.bindLong(2, value.getItem_id());
        if (value.getItem_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItem_name());
        }
        stmt.bindLong(4, value.getItem_remaining());
      }
    };
    // Parameter 5 repeats _id for the WHERE clause, so the row keeps its key and is also found by
    // it.
    this.__updateAdapterOfInventory = new EntityDeletionOrUpdateAdapter<Inventory>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `inventory` SET `_id` = ?,`item_id` = ?,`item_name` = ?,`item_remaining` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Inventory value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        stmt.bindLong(2, value.getItem_id());
        if (value.getItem_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItem_name());
        }
        stmt.bindLong(4, value.getItem_remaining());
        // A null _id makes the WHERE clause _id = NULL, which SQL never treats as true, so such an
        // Inventory updates no row.
        if (value.get_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.get_id());
        }
      }
    };
  }

  @Override
  public void insert(final Inventory inventory) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached; if the
    // insert throws, the transaction is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInventory.insert(inventory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Inventory inventory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here, so an update
      // that matches nothing finishes without error.
      __updateAdapterOfInventory.handle(inventory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<Integer> getItemRemainingFlow(final int item_id) {
    final String _sql = "SELECT item_remaining FROM inventory WHERE item_id = ? ";
    // The statement is acquired once and reused for every re-query of the flow, and it is released
    // only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item_id);
    // The table list makes Room re-run call() after any write to inventory, not only after writes
    // to rows with this item_id.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"inventory"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          Integer _result;
          // Without LIMIT several rows may match, and only the first row the cursor returns is
          // used; no row or a NULL value yields null, so item_id 7 with no matching row emits
          // null.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Inventory>> getAllFlow() {
    final String _sql = "SELECT * FROM inventory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"inventory"}, new Callable<List<Inventory>>() {
      @Override
      public List<Inventory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfItemRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "item_remaining");
          // An empty table gives an empty list, never null.
          final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Inventory _item;
            final Integer _tmp_id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpItem_id;
            _tmpItem_id = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpItem_name;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItem_name = null;
            } else {
              _tmpItem_name = _cursor.getString(_cursorIndexOfItemName);
            }
            final int _tmpItem_remaining;
            _tmpItem_remaining = _cursor.getInt(_cursorIndexOfItemRemaining);
            _item = new Inventory(_tmp_id,_tmpItem_id,_tmpItem_name,_tmpItem_remaining);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer getItemRemaining(final int item_id) {
    final String _sql = "SELECT item_remaining FROM inventory WHERE item_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item_id);
    // Room rejects this blocking query when it is called from within a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after each call because, unlike in the flow version, it is not
      // reused.
      _statement.release();
    }
  }

  @Override
  public Integer getItemPrimaryKey(final int item_id) {
    // LIMIT 1 returns a single key even if several rows share the item_id; null means no row
    // matched.
    final String _sql = "SELECT _id FROM inventory WHERE item_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inventory columns hold only ints and strings, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
