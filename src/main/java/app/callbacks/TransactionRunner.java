package app.callbacks;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class TransactionRunner extends SharedStatement {
    public TransactionRunner(Database db) {
        super(db);
    }

    public final void runInTransaction(Object target) {
        SupportSQLiteStatement db = acquire();
        try {
            doInTransaction(db, target);
            db.I();
        } finally {
            release(db);
        }
    }

    /**
     * Called with the acquired statement before it is executed.
     */
    public abstract void doInTransaction(SupportSQLiteStatement db, Object target);

}
