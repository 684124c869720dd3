package tasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

import java.util.ArrayList;

/**
 * Keeps the purchase invoice draft: writes the header (without its Details) and the lines list
 * into the single row of table PInv, replacing what was there.
 */
public final class InvoiceInsertTask extends AsyncTask<InvoiceHeaderModel, Void, Void> {
    public final Context context;

    public InvoiceInsertTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(InvoiceHeaderModel... headers) {
        InvoiceHeaderModel header = headers[0];
        // Details go to their own column, so the header JSON leaves them out.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass() == InvoiceHeaderModel.class && f.getName().equals("Details");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        PurchaseInvoiceDbModel row = new PurchaseInvoiceDbModel();
        row.Id = 1;
        row.Data = gson.toJson(header);
        row.DataDetail = gson.toJson(new ArrayList<InvoiceDetailModel>(header.Details));
        AppDb db = Room.databaseBuilder(context, AppDb.class, "AppDb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        db.purchaseInvoiceDao().insert(row);
        db.close();
        return null;
    }
}
