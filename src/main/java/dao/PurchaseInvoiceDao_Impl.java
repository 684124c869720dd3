/*
 * Runs the three PurchaseInvoiceDao operations against a RoomDatabase with hand-written SQL. Each
 * write runs inside a transaction. The insert uses an entity adapter that binds Id, Data and
 * DataDetail, and the delete uses one shared prepared statement. getInvoice maps the first cursor
 * row to a PurchaseInvoiceDbModel by column name.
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

import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;

/**
 * Room implementation of PurchaseInvoiceDao, written as room-compiler 2.3 would generate it.
 */
public final class PurchaseInvoiceDao_Impl implements PurchaseInvoiceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PurchaseInvoiceDbModel> __insertionAdapterOfPurchaseInvoiceDbModel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PurchaseInvoiceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseInvoiceDbModel = new EntityInsertionAdapter<PurchaseInvoiceDbModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose Id already exists overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `PInv` (`Id`,`Data`,`DataDetail`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseInvoiceDbModel value) {
                // Bind indexes start at 1 and follow the column order of the INSERT: Id, Data,
                // DataDetail.
                stmt.bindLong(1, value.Id);
                // A null string is bound with bindNull rather than bindString.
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
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PInv";
            }
        };
    }

    @Override
    public void insert(PurchaseInvoiceDbModel invoice) {
        // Room's guard against running this blocking call inside a suspending (coroutine)
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseInvoiceDbModel.insert(invoice);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful ran, and
            // otherwise rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released in the finally block, so a later
        // deleteAll can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public PurchaseInvoiceDbModel getInvoice() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PInv LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        // false asks for no cursor copy, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, and a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "Data");
            final int _cursorIndexOfDataDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "DataDetail");
            final PurchaseInvoiceDbModel _result;
            // An empty table leaves moveToFirst false, so the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new PurchaseInvoiceDbModel();
                _result.Id = _cursor.getInt(_cursorIndexOfId);
                _result.Data = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _result.DataDetail = _cursor.isNull(_cursorIndexOfDataDetail) ? null : _cursor.getString(_cursorIndexOfDataDetail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
