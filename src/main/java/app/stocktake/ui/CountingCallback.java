/*
 * Handles replies from the counting screen's network calls and writes the results into
 * ProductCountingFragment. There are three replies: the saved count, the duplicate check and the
 * repository list. Each handler first hides the fragment's progress bar. A successful save resets
 * the fragment to a new header with Id -1 and an empty detail list, redraws it, and clears the
 * local counting table in Room. A repository reply stores the list on the fragment class for later
 * drawing.
 */
package app.stocktake.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.callbacks.ApiResponseHandler;
import app.callbacks.SwitchCallback;
import app.interfaces.RepositoryCallback;
import app.network.ExceptionLogApi;
import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.models.ExceptionReqModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingResponseModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;

import java.util.ArrayList;

public final class CountingCallback implements RepositoryCallback {
    public final ProductCountingFragment owner;

    public CountingCallback(ProductCountingFragment owner) {
        this.owner = owner;
    }

    public void onCountingSaved(ProductCountingResponseModel response) {
        ProductCountingFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else if (response.Status == 0) {
            Toast.makeText(f.getContext(), response.Message, Toast.LENGTH_LONG).show();
            f.header = new ProductCountingHeaderModel();
            f.header.Id = -1L;
            f.details = new ArrayList<>();
            f.refreshList();
            // A database is built, used once and closed here. allowMainThreadQueries lets the
            // clear run synchronously inside this callback, and fallbackToDestructiveMigration
            // rebuilds the tables when the schema version has no migration.
            RoomDatabase.Builder<AppDb> db = Room.databaseBuilder(f.getContext(), AppDb.class, "AppDb");
            db.allowMainThreadQueries();
            db.fallbackToDestructiveMigration();
            AppDb appDb = db.build();
            appDb.storeCountingDao().clear();
            appDb.close();
        } else {
            // A failure with no message gets a default text. That case alone is also sent to the
            // exception log, whose singleton is created on first use with the fragment's context.
            if (response.Message == null) {
                response.Message = "پاسخ مناسبی دریافت نگردید";
                ExceptionReqModel exception = new ExceptionReqModel();
                exception.Message = response.Message;
                Context context = f.getContext();
                if (ExceptionLogApi.instance == null) {
                    ExceptionLogApi.instance = new ExceptionLogApi(context);
                }
                ExceptionLogApi.instance.logException(exception, new SwitchCallback(8));
            }
            String msg = response.Message;
            if (msg == null) msg = "خطا";
            Toast.makeText(f.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If there are duplicates and the list is non-empty, ProductCountingDialog lets the user
     * confirm. Duplicates with an empty list go straight to saveCount and show the progress bar
     * again. With no duplicates nothing else happens, and the bar stays hidden.
     */
    public void onItemsChecked(ArrayList products, boolean hasDuplicates) {
        ProductCountingFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (hasDuplicates && products.size() > 0) {
            ProductCountingDialog d = new ProductCountingDialog(products, new ApiResponseHandler(6, f, products));
            d.show(f.getParentFragmentManager(), "");
        } else if (hasDuplicates) {
            f.progressBar.setVisibility(View.VISIBLE);
            f.saveCount();
        }
    }

    @Override
    public void onRepositoryLoaded(RepositoryLookupResponseModel response) {
        ProductCountingFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            // The list is stored on the class, so it outlives this fragment instance.
            ProductCountingFragment.repositories = response.Data;
            // A refreshList made while the list was still loading drew nothing; draw it now.
            if (f.header != null && response.Data != null) f.refreshList();
        }
    }
}
