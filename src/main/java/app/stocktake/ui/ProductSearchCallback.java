/*
 * Serves as the callback for product search, dialog pick and unit list results on the transfer add
 * screen, and writes each answer into the fragment's fields. A search with several matches opens a
 * lookup dialog whose choice returns to onProductLookup on a new instance for the same fragment.
 * The unit callback fills the unit dropdown.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.UnitLookupCallback;
import app.interfaces.BuyFactorProductLookupCallback;
import app.listener.ProductLookupListener;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;
import app.invoice.ui.ProductUnitAdapter;

public final class ProductSearchCallback implements UnitLookupCallback, BuyFactorProductLookupCallback, ProductLookupListener {
    public final AddTransferProductFragment fragment;

    public ProductSearchCallback(AddTransferProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProductsFound(ProductsLookupResponseModel data) {
        // The progress bar is hidden before the result is checked, so it also goes away on a null
        // result.
        fragment.progressBar.setVisibility(View.GONE);

        if (data == null)
            Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        else if (data.Data.size() == 0) {
            Toast.makeText(fragment.getContext(), "موردی یافت نشد", Toast.LENGTH_SHORT).show();
        } else if (data.Data.size() == 1) {
            fragment.productCodeLayout.setError("");
            fragment.selectProduct(data.Data.get(0));
        } else {
            ProductsLookupDialog customDialog = new ProductsLookupDialog(data);
            // The dialog's pick reaches onProductLookup below, which does the same selection as
            // the single-match case.
            customDialog.selectionListener = new ProductSearchCallback(fragment);
            customDialog.show(fragment.getParentFragmentManager(), null);
        }
    }

    @Override
    public final void onUnitsLoaded(ProductUnitResponseModel data) {
        fragment.progressBar.setVisibility(View.GONE);
        if (data == null)
            Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        else {
            // No unit is preselected here. The field stays empty until the user picks an entry,
            // which the listener handles in mode 2 with the full response.
            ProductUnitAdapter adapterUnit = new ProductUnitAdapter(fragment.getContext(), data.Data);
            fragment.unitDropdown.setAdapter(adapterUnit);
            fragment.unitDropdown.setOnItemClickListener(new UnitSelectListener(fragment, data, 2));
        }
    }

    @Override
    public final void onProductLookup(ProductLookupModel data) {
        fragment.productCodeLayout.setError("");
        fragment.selectProduct(data);
    }
}
