package ir.lanrizo.stocktakenovin.Db;

import android.annotation.SuppressLint;

import dao.PurchaseInvoiceDao;
import dao.StoreCountingDao;

import app.callbacks.e_2;
import app.callbacks.i_2;
import app.callbacks.l_2;

@SuppressLint("RestrictedApi")
public abstract class AppDb extends l_2 {
    public abstract PurchaseInvoiceDao purchaseInvoiceDao();
    public abstract StoreCountingDao storeCountingDao();
    @Override
    public i_2 e() {
        return null;
    }

    @Override
    public v0.b_2 f(e_2 config) {
        return null;
    }
}
