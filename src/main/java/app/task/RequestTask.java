/*
 * Loads the saved purchase invoice draft off the UI thread and delivers it on the UI thread.
 * doInBackground reads the one PInv row through PurchaseInvoiceDao and parses its header and
 * detail JSON with Gson. onPostExecute then passes the result, or null, to
 * InvoiceSaveResultCallback.onInvoiceLoaded.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.repository.InvoiceSaveResultCallback;

import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

import java.util.ArrayList;

/**
 * Reads the purchase invoice draft from table PInv and hands it to the callback's onInvoiceLoaded
 * (null when there is none).
 */
public final class RequestTask extends AsyncTask<String, Void, InvoiceHeaderModel> {
    public final Context context;
    public final InvoiceSaveResultCallback callback;

    public RequestTask(Context context, InvoiceSaveResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected InvoiceHeaderModel doInBackground(String... params) {
        // A new database object is built on every run and closed right after the read. With
        // fallbackToDestructiveMigration, a schema version that has no migration drops the tables,
        // and any saved draft goes with them.
        AppDb db = Room.databaseBuilder(context, AppDb.class, "AppDb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        PurchaseInvoiceDbModel row = db.purchaseInvoiceDao().getInvoice();
        db.close();
        // A row whose Data column is null is treated the same as no row.
        if (row == null || row.Data == null) {
            return null;
        }
        Gson gson = new Gson();
        InvoiceHeaderModel header = gson.fromJson(row.Data, InvoiceHeaderModel.class);
        if (row.DataDetail != null) {
            ArrayList<InvoiceDetailModel> details = gson.fromJson(row.DataDetail,
                    new TypeToken<ArrayList<InvoiceDetailModel>>() {}.getType());
            // Filling the lines recomputes the totals but must not write the draft back.
            header.isSerialaztionEvent = true;
            header.Details.addAll(details);
            // The flag is cleared straight after the bulk add, so only these loaded lines are
            // marked as a deserialization event.
            header.isSerialaztionEvent = false;
        }
        header.setContext(context);
        return header;
    }

    @Override
    protected void onPostExecute(InvoiceHeaderModel header) {
        callback.onInvoiceLoaded(header);
    }
}
