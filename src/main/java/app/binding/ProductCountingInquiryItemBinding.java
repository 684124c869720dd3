/*
 * Base binding for a product counting inquiry item. It holds the card, two text views and the
 * bound ProductCountingInquiryFlatResult for a subclass to fill.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;

public abstract class ProductCountingInquiryItemBinding extends ViewDataBinding {

    public ProductCountingInquiryFlatResult mInquiryResult;
    public final MaterialCardView card;
    public final FontTextView productIdText;
    public final FontTextView repositoryIdText;

    public ProductCountingInquiryItemBinding(View view, MaterialCardView card, FontTextView productIdText, FontTextView repositoryIdText) {
        // No binding component is passed, and the 1 reserves one local field slot for observing.
        super(null, view, 1);
        this.card = card;
        this.productIdText = productIdText;
        this.repositoryIdText = repositoryIdText;
    }
}
