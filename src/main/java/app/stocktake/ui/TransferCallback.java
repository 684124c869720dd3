/*
 * Handles the transfer screen's save and repository-list replies for TransferFragment, hiding its
 * progress bar first. A save with Status 0 shows the server message, resets the fragment to a new
 * header with Id -1 and no details, and redraws it. Any other status only shows the message. A
 * repository reply fills the static list that refreshList needs before it builds the adapter.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.RepositoryCallback;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferResponseModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;

import java.util.ArrayList;

public final class TransferCallback implements RepositoryCallback {
    public final TransferFragment owner;

    public TransferCallback(TransferFragment owner) {
        this.owner = owner;
    }

    public void onTransferSaved(ProductTransferResponseModel response) {
        TransferFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else if (response.Status == 0) {
            Toast.makeText(f.getContext(), response.Message, Toast.LENGTH_LONG).show();
            f.header = new ProductTransferHeaderModel();
            f.header.Id = -1L;
            f.details = new ArrayList<>();
            f.refreshList();
        } else {
            Toast.makeText(f.getContext(), response.Message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRepositoryLoaded(RepositoryLookupResponseModel response) {
        TransferFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            // The list is stored statically, so any later refreshList on a TransferFragment draws
            // at once without requesting it again.
            TransferFragment.repositoryItems = response.Data;
            // A refreshList made while the list was still loading drew nothing; draw it now.
            if (f.header != null && response.Data != null) f.refreshList();
        }
    }
}
