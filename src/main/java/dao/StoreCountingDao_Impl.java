/*
 * Implements the counting-draft DAO on a RoomDatabase using two statement objects built once in
 * the constructor: an insertion adapter that runs INSERT OR REPLACE and a shared DELETE statement.
 * insert and clear each run inside a transaction that is marked successful only after the
 * statement finishes, so an exception rolls the change back. getCounting maps the first cursor row
 * onto a new StoreCountingDbModel. All three methods first assert that they are not inside a
 * suspending transaction. clear and getCounting release their statement, cursor or query in
 * finally blocks.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;

/**
 * Room implementation of StoreCountingDao, written as room-compiler 2.3 would generate it.
 */
public final class StoreCountingDao_Impl implements StoreCountingDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StoreCountingDbModel> __insertionAdapterOfStoreCountingDbModel;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public StoreCountingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStoreCountingDbModel = new EntityInsertionAdapter<StoreCountingDbModel>(__db) {
            @Override
            public String createQuery() {
                // With REPLACE, inserting an Id that already exists removes the old row first, so
                // writing the same Id again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `SCnt` (`Id`,`Data`,`DataDetail`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoreCountingDbModel value) {
                // Placeholders are 1-based in the order Id, Data, DataDetail, and null strings
                // must be bound explicitly as SQL NULL.
                stmt.bindLong(1, value.Id);
                if (value.Data == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.Data);
                }
                if (value.DataDetail == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.DataDetail);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SCnt";
            }
        };
    }

    @Override
    public void insert(StoreCountingDbModel counting) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoreCountingDbModel.insert(counting);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The pooled statement is acquired before the transaction and released only after
        // endTransaction, so it is not handed back while the delete may still be pending.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public StoreCountingDbModel getCounting() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SCnt LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so the mapping does not rely on the column
            // order of SELECT *, and a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "Data");
            final int _cursorIndexOfDataDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "DataDetail");
            final StoreCountingDbModel _result;
            // An empty table gives null rather than an object with default fields.
            if (_cursor.moveToFirst()) {
                _result = new StoreCountingDbModel();
                _result.Id = _cursor.getInt(_cursorIndexOfId);
                // A NULL column comes back as a Java null, not an empty string.
                _result.Data = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _result.DataDetail = _cursor.isNull(_cursorIndexOfDataDetail) ? null : _cursor.getString(_cursorIndexOfDataDetail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
