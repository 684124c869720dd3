/*
 * Serves as the callback for product search, single-product pick, unit list and product info
 * results on the counting add screen, and writes each answer into fields of the target fragment.
 * The kind value chooses between two branches of onProductsFound. When a search returns several
 * products, a dialog is opened whose selection reaches onProductLookup on a new instance built
 * with kind 4 or 5. The unit callback fills the unit dropdown and preselects the first unit, and
 * the info callback fills the buy and sale fees.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.UnitLookupCallback;
import app.interfaces.BuyFactorProductLookupCallback;
import app.listener.FragmentDisplayer;
import app.listener.ProductInfoListener;
import app.listener.ProductLookupListener;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;
import app.invoice.ui.ProductUnitAdapter;

public final class CountingProductLookupCallback implements UnitLookupCallback, ProductInfoListener, BuyFactorProductLookupCallback, ProductLookupListener {
    public final ProductCountingAddFragment target;
    /**
     * Only the value 2 changes behaviour in onProductsFound. Instances made for the lookup dialog
     * get 4 or 5, and onProductLookup treats 4 and every other value alike.
     */
    public final int kind;

    public CountingProductLookupCallback(ProductCountingAddFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProductsFound(ProductsLookupResponseModel data) {
        switch (kind) {
            case 2:
                // The progress bar is hidden before the result is checked, so it goes away on
                // failure as well as on success.
                target.progressBar.setVisibility(View.GONE);

                if (data == null)
                    Toast.makeText(target.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                else if (data.Data.size() == 0) {
                    Toast.makeText(target.getContext(), "موردی یافت نشد", Toast.LENGTH_SHORT).show();
                } else if (data.Data.size() == 1) {
                    target.productCodeLayout.setError("");
                    target.setSelectedProduct(data.Data.get(0));
                } else {
                    ProductsLookupDialog customDialog = new ProductsLookupDialog(data);
                    // The dialog's choice returns through onProductLookup of this new instance,
                    // not through this one.
                    customDialog.selectionListener = new CountingProductLookupCallback(target, 4);
                    customDialog.show(target.getParentFragmentManager(), null);
                }
                break;
            default:
                target.progressBar.setVisibility(View.GONE);

                if (data == null)
                    Toast.makeText(target.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                else if (data.Data.size() == 0) {
                    // Unlike kind 2, this branch also clears the selected product when nothing is
                    // found. It skips the toast when the fragment has no context, as happens once
                    // it is detached.
                    target.setSelectedProduct(null);
                    if (target.getContext() == null) return;
                    Toast.makeText(target.getContext(), "موردی یافت نشد1 ", Toast.LENGTH_SHORT).show();
                    return;
                } else if (data.Data.size() == 1) {
                    target.productCodeLayout.setError("");
                    target.setSelectedProduct(data.Data.get(0));
                } else {
                    ProductsLookupDialog customDialog = new ProductsLookupDialog(data);
                    customDialog.selectionListener = new CountingProductLookupCallback(target, 5);
                    customDialog.show(target.getParentFragmentManager(), null);
                }
                break;
        }
    }

    @Override
    public final void onProductLookup(ProductLookupModel data) {
        switch (kind) {
            case 4:
                target.productCodeLayout.setError("");
                target.setSelectedProduct(data);
                break;
            default:
                target.productCodeLayout.setError("");
                target.setSelectedProduct(data);
                break;
        }
    }

    @Override
    public final void onUnitsLoaded(ProductUnitResponseModel data) {
        target.progressBar.setVisibility(View.GONE);
        if (data == null) {
            // A failed unit load leaves this screen and shows a ProductCountingFragment that is
            // given the same header and details.
            Toast.makeText(target.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            ((FragmentDisplayer) target.getActivity()).display(new ProductCountingFragment(target.header, target.details), false);
        } else {
            ProductUnitAdapter adapterUnit = new ProductUnitAdapter(target.getContext(), data.Data);
            target.unitDropdown.setAdapter(adapterUnit);
            // The listener gets the full unit response, so a later pick can look up its entry in
            // data.Data.
            target.unitDropdown.setOnItemClickListener(new UnitSelectListener(target, data, 0));
            if (data.Data.size() > 0) {
                // The first unit is preselected. Its Id is narrowed through int to short, so
                // values outside the short range wrap.
                target.editingDetail.UnitId = (short) (int) data.Data.get(0).Id;
                target.unitDropdown.setText(data.Data.get(0).Title);
                target.editingDetail.UnitText = data.Data.get(0).Title;
            }
        }
    }

    @Override
    public final void onProductInfoReceived(ProductInfoResponseModel data) {
        target.progressBar.setVisibility(View.GONE);
        if (data == null)
            Toast.makeText(target.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        else if (data.Status == 0) {
            target.feeInput.setText(String.valueOf(data.Data.FeeBuy));
            // The %,d format adds grouping separators, so 1234567 is shown as 1,234,567 in a
            // locale that groups with commas.
            target.feeSaleText.setText(String.format("%,d", data.Data.FeeSale));
        } else
            Toast.makeText(target.getContext(), data.Message, Toast.LENGTH_SHORT).show();
    }
}
