package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;

import java.util.ArrayList;

/**
 * Keeps the product counting draft: writes the header (without its Details) and the lines list
 * into the single row of table SCnt, replacing what was there.
 */
public final class HeaderSaveTask extends AsyncTask<ProductCountingHeaderModel, Void, Void> {
    public final Context context;

    public HeaderSaveTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(ProductCountingHeaderModel... headers) {
        ProductCountingHeaderModel header = headers[0];
        // Details go to their own column, so the header JSON leaves them out.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass() == ProductCountingHeaderModel.class && f.getName().equals("Details");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        StoreCountingDbModel row = new StoreCountingDbModel();
        row.Id = 1;
        row.Data = gson.toJson(header);
        row.DataDetail = gson.toJson(new ArrayList<ProductCountingDetailModel>(header.Details));
        AppDb db = Room.databaseBuilder(context, AppDb.class, "AppDb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        db.storeCountingDao().insert(row);
        return null;
    }
}
