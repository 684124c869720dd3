/*
 * Abstract base that joins SupportSQLiteOpenHelper with OpenHelperProvider, with nested abstract
 * bases for a database and a compiled statement. Its overridden members are final, so subclasses
 * can't replace them and supply only the remaining interface methods.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SqliteOpenHelperWrapper implements SupportSQLiteOpenHelper, OpenHelperProvider {

    public abstract static class SqliteDatabaseWrapper implements SupportSQLiteDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }

    public abstract static class SqliteQueryWrapper implements SupportSQLiteStatement {
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final SupportSQLiteOpenHelper getOpenHelper() {
        // Returns null, so callers using the provider interface get no helper from this class.
        return null;
    }
}
