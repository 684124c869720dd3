/*
 * Reacts to the answer of a product-invoice save and to a loaded invoice by updating the owning
 * ProductInvoiceFragment's fields and views. onSaveResult first makes the form usable again, then
 * takes one of three paths: a toast for no response, a long toast with the server message for a
 * non-zero Status, or, on Status 0, clearing the stored purchase-invoice rows, swapping in an
 * empty invoice and showing a success dialog. onInvoiceLoaded puts a fetched invoice and a copy of
 * its details on the fragment and rebinds the layout to it.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.repository.InvoiceSaveResultCallback;
import app.util.Utils;

import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;

import java.util.ArrayList;

public final class InvoiceSaveResultHandler implements InvoiceSaveResultCallback {
        public final ProductInvoiceFragment owner;

        public InvoiceSaveResultHandler(ProductInvoiceFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onSaveResult(InvoiceSaveResponseModel response) {
            // The spinner is hidden and the button re-enabled before any branch, so every outcome
            // (null, failure or success) leaves the form usable again.
            owner.progressBar.setVisibility(View.GONE);
            owner.registerButton.setEnabled(true);
            if (response == null) {
                Toast.makeText(owner.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            } else {
                // Only Status 0 counts as success; any other value ends in the long toast at the
                // else branch.
                if (response.Status == 0) {
                    // A new database instance is opened for each success and closed right after
                    // deleteAll. allowMainThreadQueries is needed because the delete runs here, on
                    // the callback's thread, without a background executor.
                    RoomDatabase.Builder<AppDb> dbBuilder = Room.databaseBuilder(owner.getContext(), AppDb.class, "AppDb");
                    dbBuilder.allowMainThreadQueries();
                    dbBuilder.fallbackToDestructiveMigration();
                    AppDb appDb = dbBuilder.build();
                    appDb.purchaseInvoiceDao().deleteAll();
                    appDb.close();
                    // The old invoice's totals are nulled and it is notified before it is
                    // replaced, so views still bound to the old object show empty totals.
                    owner.invoice.TotalTaxPrice = null;
                    owner.invoice.TotalPriceAfterDiscount = null;
                    owner.invoice.TotalPrice = null;
                    owner.invoice.TotalDiscountPrice = null;
                    owner.invoice.FinalPrice = null;
                    owner.invoice.notifyChange();
                    // The fresh header gets the context and "-1" as its ProducerFactorCode, and
                    // the details list starts empty.
                    owner.invoice = new InvoiceHeaderModel();
                    owner.invoice.setContext(owner.getContext());
                    owner.invoice.ProducerFactorCode = "-1";
                    owner.details = new ArrayList<>();
                    // invalidateAll and then setVariable with id 20 rebind the layout to the new
                    // object; bindInvoice then pushes the same object into the fragment's own
                    // views.
                    owner.binding.invalidateAll();
                    owner.binding.setVariable(20, owner.invoice);
                    owner.bindInvoice(owner.invoice);
                    AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext(), R.style.AlertDialogCustom);

                    LinearLayout layout = Utils.createIconTextRow(
                            R.drawable.information, owner.getContext(), "عملیات موفق");

                    b.setCustomTitle(layout);
                    b.setMessage(response.Message);
                    b.setPositiveButton("تایید", null);
                    b.show();
                } else {
                    Toast.makeText(owner.getContext(), response.Message, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * A null invoice changes nothing except hiding the spinner. For a non-null invoice,
         * Details must be non-null, because new ArrayList throws on null; the copy means edits to
         * owner.details do not reach invoice.Details.
         */
        public void onInvoiceLoaded(InvoiceHeaderModel invoice) {
            owner.progressBar.setVisibility(View.GONE);
            if (invoice != null) {
                owner.invoice = invoice;
                owner.details = new ArrayList<>(invoice.Details);

                owner.bindInvoice(owner.invoice);
                owner.invoice.notifyChange();
                owner.binding.invalidateAll();
                owner.binding.setVariable(20, owner.invoice);
            }
        }
    }
