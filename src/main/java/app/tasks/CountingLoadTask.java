/*
 * Loads the product counting draft that HeaderSaveTask writes as row Id 1 of SCnt. doInBackground
 * rebuilds the header from the Data JSON and the lines from DataDetail. onPostExecute runs on the
 * UI thread and either hides the counting screen's progress bar or asks TransferRepository for the
 * repository lookup. The ApiResponseHandler of that lookup carries the draft on to the screen.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import app.callbacks.ApiResponseHandler;
import app.network.TransferRepository;
import app.stocktake.ui.CountingCallback;

import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;

import java.util.ArrayList;

/**
 * Reads the product counting draft from table SCnt. A draft is handed, with the repository list,
 * to the counting screen (ApiResponseHandler's default case); with none, only the progress bar is
 * hidden.
 */
public final class CountingLoadTask extends AsyncTask<Void, Void, ProductCountingHeaderModel> {
    public final Context context;
    public final CountingCallback callback;

    public CountingLoadTask(Context context, CountingCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected ProductCountingHeaderModel doInBackground(Void... params) {
        AppDb db = Room.databaseBuilder(context, AppDb.class, "AppDb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        StoreCountingDbModel row = db.storeCountingDao().getCounting();
        if (row == null || row.Data == null) {
            return null;
        }
        Gson gson = new Gson();
        ProductCountingHeaderModel header = gson.fromJson(row.Data, ProductCountingHeaderModel.class);
        // Details is always replaced by a fresh list, because the header JSON written by
        // HeaderSaveTask leaves Details out. The returned header therefore has non-null Details,
        // possibly empty, even when DataDetail is null.
        header.Details = new ArrayList<>();
        if (row.DataDetail != null) {
            ArrayList<ProductCountingDetailModel> details = gson.fromJson(row.DataDetail,
                    new TypeToken<ArrayList<ProductCountingDetailModel>>() {}.getType());
            header.Details.addAll(details);
        }
        return header;
    }

    @Override
    protected void onPostExecute(ProductCountingHeaderModel header) {
        if (header == null) {
            callback.owner.progressBar.setVisibility(View.GONE);
            return;
        }
        try {
            // Handler kind 4 ties the lookup reply to the counting screen and to the loaded
            // header.
            TransferRepository.getInstance(context).getRepositoryLookup(new ApiResponseHandler(4, callback.owner, header));
        } catch (JSONException e) {
            // A JSONException is only printed, and no other UI change is made here.
            e.printStackTrace();
        }
    }
}
