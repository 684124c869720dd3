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

import app.callbacks.e_2;
import app.callbacks.i_2;
import app.callbacks.m;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
  public volatile PurchaseInvoiceDao_Impl _purchaseInvoiceDao;

  public volatile StoreCountingDao_Impl _storeCountingDao;

  @Override
  public v0.b_2 f(e_2 config) {
    final m _openCallback = new m(config, new m.a_2(2) {
      @Override
      public void a(w0.a_2 _db) {
        _db.g("CREATE TABLE IF NOT EXISTS `PInv` (`Id` INTEGER NOT NULL, `Data` TEXT, `DataDetail` TEXT, PRIMARY KEY(`Id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `SCnt` (`Id` INTEGER NOT NULL, `Data` TEXT, `DataDetail` TEXT, PRIMARY KEY(`Id`))");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e51e6abc1f1e49c39de57fd264f87168')");
      }

      @Override
      public void b(w0.a_2 _db) {
        _db.g("DROP TABLE IF EXISTS `PInv`");
        _db.g("DROP TABLE IF EXISTS `SCnt`");
        if (AppDb_Impl.this.g != null) {
          int _size = AppDb_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void c() {
        if (AppDb_Impl.this.g != null) {
          int _size = AppDb_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void d(w0.a_2 _db) {
        AppDb_Impl.this.a = _db;
        AppDb_Impl.this.k(_db);
        if (AppDb_Impl.this.g != null) {
          int _size = AppDb_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void f(w0.a_2 _db) {
        u0.c_2.a(_db);
      }

      @Override
      public m.b_2 g(w0.a_2 _db) {
        final HashMap<String, u0.d_2.a_2> _columnsPInv = new HashMap<String, u0.d_2.a_2>(3);
        _columnsPInv.put("Id", new u0.d_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsPInv.put("Data", new u0.d_2.a_2("Data", "TEXT", false, 0, null, 1));
        _columnsPInv.put("DataDetail", new u0.d_2.a_2("DataDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPInv = new HashSet<>(0);
        final HashSet _indicesPInv = new HashSet<>(0);
        final u0.d_2 _infoPInv = new u0.d_2("PInv", _columnsPInv, _foreignKeysPInv, _indicesPInv);
        final u0.d_2 _existingPInv = u0.d_2.a(_db, "PInv");
        if (!_infoPInv.equals(_existingPInv)) {
          return new m.b_2("PInv(ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel).\n"
                  + " Expected:\n" + _infoPInv + "\n"
                  + " Found:\n" + _existingPInv, false);
        }
        final HashMap<String, u0.d_2.a_2> _columnsSCnt = new HashMap<String, u0.d_2.a_2>(3);
        _columnsSCnt.put("Id", new u0.d_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsSCnt.put("Data", new u0.d_2.a_2("Data", "TEXT", false, 0, null, 1));
        _columnsSCnt.put("DataDetail", new u0.d_2.a_2("DataDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSCnt = new HashSet<>(0);
        final HashSet _indicesSCnt = new HashSet<>(0);
        final u0.d_2 _infoSCnt = new u0.d_2("SCnt", _columnsSCnt, _foreignKeysSCnt, _indicesSCnt);
        final u0.d_2 _existingSCnt = u0.d_2.a(_db, "SCnt");
        if (!_infoSCnt.equals(_existingSCnt)) {
          return new m.b_2("SCnt(ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel).\n"
                  + " Expected:\n" + _infoSCnt + "\n"
                  + " Found:\n" + _existingSCnt, false);
        }
        return new m.b_2(null, true);
      }
    }, "e51e6abc1f1e49c39de57fd264f87168", "c36c69ab405bcec3352fa64e6282ddf7");
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final v0.b_2.b_3 _sqliteConfig = new v0.b_2.b_3(_context, config.c, _openCallback, false);
    final v0.b_2 _db = config.a.b(_sqliteConfig);
    return _db;
  }

  @Override
  public i_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, "PInv","SCnt");
  }

  @Override
  public PurchaseInvoiceDao purchaseInvoiceDao() {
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
  public Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PurchaseInvoiceDao.class, Collections.emptyList());
    _typeConvertersMap.put(StoreCountingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
