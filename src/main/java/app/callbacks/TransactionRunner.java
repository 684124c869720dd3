/*
 * Runs a Room shared statement in three steps: acquire a statement, let the subclass bind it
 * through doInTransaction, then execute it as an update or delete. The statement is released in
 * finally, even when binding or execution throws.
 */
package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class TransactionRunner extends SharedSQLiteStatement {
    public TransactionRunner(RoomDatabase db) {
        super(db);
    }

    public final void runInTransaction(Object target) {
        SupportSQLiteStatement db = acquire();
        try {
            doInTransaction(db, target);
            db.executeUpdateDelete();
        } finally {
            release(db);
        }
    }

    /**
     * Called with the acquired statement before it is executed.
     */
    public abstract void doInTransaction(SupportSQLiteStatement db, Object target);

}
