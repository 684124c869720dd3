/*
 * Implements AppDb as a Room database at schema version 2 with two tables, PInv and SCnt, each
 * with an integer Id key and Data and DataDetail text columns. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates these tables and forwards lifecycle
 * events to registered callbacks. The identity hash that createAllTables writes into
 * room_master_table is the same hash the helper receives. The invalidation tracker watches both
 * tables, and each DAO accessor builds its implementation once and caches it.
 */
package ir.lanrizo.stocktakenovin.Db;

import android.content.Context;

import dao.PurchaseInvoiceDao;
import dao.PurchaseInvoiceDao_Impl;
import dao.StoreCountingDao;
import dao.StoreCountingDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
  // Volatile, so the double-checked locking in purchaseInvoiceDao hands other threads a fully
  // built instance.
  public volatile PurchaseInvoiceDao_Impl _purchaseInvoiceDao;

  // Cached the same way by storeCountingDao.
  public volatile StoreCountingDao_Impl _storeCountingDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version that RoomOpenHelper compares with the file's version to choose
    // between create, migrate and open. The two strings after the delegate are the identity hash
    // and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PInv` (`Id` INTEGER NOT NULL, `Data` TEXT, `DataDetail` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SCnt` (`Id` INTEGER NOT NULL, `Data` TEXT, `DataDetail` TEXT, PRIMARY KEY(`Id`))");
        // The master table holds a single row with the fixed id 42, and INSERT OR REPLACE
        // overwrites its hash, which equals the identity hash given to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e51e6abc1f1e49c39de57fd264f87168')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables and then reports onDestructiveMigration to every registered callback,
        // in list order.
        _db.execSQL("DROP TABLE IF EXISTS `PInv`");
        _db.execSQL("DROP TABLE IF EXISTS `SCnt`");
        if (AppDb_Impl.this.mCallbacks != null) {
          int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDb_Impl.this.mCallbacks != null) {
          int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before user callbacks run,
        // so those callbacks see a ready database.
        AppDb_Impl.this.mDatabase = _db;
        AppDb_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDb_Impl.this.mCallbacks != null) {
          int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS content-sync triggers are dropped before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPInv = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, affinity, not-null, primary-key position (1 for Id, 0 for the
        // text columns), default value and created-from source, which makes Id the sole key
        // column.
        _columnsPInv.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsPInv.put("Data", new TableInfo.Column("Data", "TEXT", false, 0, null, 1));
        _columnsPInv.put("DataDetail", new TableInfo.Column("DataDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPInv = new HashSet<>(0);
        final HashSet _indicesPInv = new HashSet<>(0);
        final TableInfo _infoPInv = new TableInfo("PInv", _columnsPInv, _foreignKeysPInv, _indicesPInv);
        // TableInfo.read reads the real table from the file. Any difference in columns, foreign
        // keys or indices fails validation with both descriptions in the message.
        final TableInfo _existingPInv = TableInfo.read(_db, "PInv");
        if (!_infoPInv.equals(_existingPInv)) {
          return new RoomOpenHelper.ValidationResult(false, "PInv(ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel).\n"
                  + " Expected:\n" + _infoPInv + "\n"
                  + " Found:\n" + _existingPInv);
        }
        final HashMap<String, TableInfo.Column> _columnsSCnt = new HashMap<String, TableInfo.Column>(3);
        _columnsSCnt.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsSCnt.put("Data", new TableInfo.Column("Data", "TEXT", false, 0, null, 1));
        _columnsSCnt.put("DataDetail", new TableInfo.Column("DataDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSCnt = new HashSet<>(0);
        final HashSet _indicesSCnt = new HashSet<>(0);
        final TableInfo _infoSCnt = new TableInfo("SCnt", _columnsSCnt, _foreignKeysSCnt, _indicesSCnt);
        final TableInfo _existingSCnt = TableInfo.read(_db, "SCnt");
        if (!_infoSCnt.equals(_existingSCnt)) {
          return new RoomOpenHelper.ValidationResult(false, "SCnt(ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel).\n"
                  + " Expected:\n" + _infoSCnt + "\n"
                  + " Found:\n" + _existingSCnt);
        }
        // Reached only when both tables match, and Room then goes on to open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e51e6abc1f1e49c39de57fd264f87168", "c36c69ab405bcec3352fa64e6282ddf7");
    // A missing context fails here with IllegalArgumentException, before any helper is built.
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build();
    // The helper comes from the configuration's factory, so the SQLite implementation is chosen
    // there.
    final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `PInv`");
      _db.execSQL("DELETE FROM `SCnt`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, and rolls back if setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // The full checkpoint moves WAL pages into the main file. SQLite refuses VACUUM inside a
      // transaction, so it runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are registered with no shadow tables or views, so a write to either one notifies
    // that table's observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PInv","SCnt");
  }

  @Override
  public PurchaseInvoiceDao purchaseInvoiceDao() {
    // Returns without locking once the field is set. The synchronized block checks again, so two
    // callers racing here get the same instance.
    if (_purchaseInvoiceDao != null) {
      return _purchaseInvoiceDao;
    } else {
      synchronized(this) {
        if(_purchaseInvoiceDao == null) {
          _purchaseInvoiceDao = new PurchaseInvoiceDao_Impl(this);
        }
        return _purchaseInvoiceDao;
      }
    }
  }

  @Override
  public StoreCountingDao storeCountingDao() {
    if (_storeCountingDao != null) {
      return _storeCountingDao;
    } else {
      synchronized(this) {
        if(_storeCountingDao == null) {
          _storeCountingDao = new StoreCountingDao_Impl(this);
        }
        return _storeCountingDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Empty lists mean neither DAO needs type converters.
    _typeConvertersMap.put(PurchaseInvoiceDao.class, Collections.emptyList());
    _typeConvertersMap.put(StoreCountingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
