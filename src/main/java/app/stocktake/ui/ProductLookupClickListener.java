/*
 * Click handler for the buttons of ProductsLookupDialog. Code 0 only dismisses. Any other code
 * finds the first entry flagged IsSelected, passes it to the dialog's selection listener if one is
 * set, and then dismisses.
 */
package app.stocktake.ui;

import android.view.View;

import ir.lanrizo.stocktakenovin.models.ProductLookupModel;

public final class ProductLookupClickListener implements View.OnClickListener{

    public final int action;
    public final ProductsLookupDialog dialog;

    public ProductLookupClickListener(ProductsLookupDialog dialog, int action){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        ProductLookupModel selectedItem;
        switch(action){
            case 0:
                dialog.dismiss();
                break;
            default:
                selectedItem = null;
                // Only the first selected entry counts; if none is flagged, null is passed to the
                // listener.
                for(int i = 0; i < dialog.lookupResult.Data.size(); i++){
                    if(dialog.lookupResult.Data.get(i).IsSelected){
                        selectedItem = dialog.lookupResult.Data.get(i);
                        break;
                    }
                }
                if(dialog.selectionListener != null){dialog.selectionListener.onProductLookup(selectedItem);}
                dialog.dismiss();
                break;
        }
    }
}
