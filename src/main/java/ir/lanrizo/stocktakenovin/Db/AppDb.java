/*
 * Declares the Room database with one accessor for each of its two DAOs, while its two factory
 * overrides return null. AppDb_Impl overrides both with a working invalidation tracker and open
 * helper, so that subclass is the one that can open a database.
 */
package ir.lanrizo.stocktakenovin.Db;

import android.annotation.SuppressLint;

import dao.PurchaseInvoiceDao;
import dao.StoreCountingDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressLint("RestrictedApi")
public abstract class AppDb extends RoomDatabase {
    public abstract PurchaseInvoiceDao purchaseInvoiceDao();
    public abstract StoreCountingDao storeCountingDao();
    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }
}
