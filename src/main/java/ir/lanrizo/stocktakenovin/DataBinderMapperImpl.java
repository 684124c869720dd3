/*
 * Maps layout resource IDs to the generated data binding classes for fifteen layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout ID into a small internal number. getDataBinder
 * switches on that number, checks the root view's tag and wraps the view in the matching binding.
 * The table is filled once in the static initializer, before any lookup can run.
 */
package ir.lanrizo.stocktakenovin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.binding.ProductRegLookupBindingImpl;
import app.binding.FragmentOtcInvBinding;
import app.binding.FragmentOtcInvoiceAddBindingImpl;
import app.binding.FragmentProductAddToInvBindingImpl;
import app.binding.FragmentProductCountingAddBindingImpl;
import app.binding.FragmentProductEditBindingImpl;
import app.binding.FragmentProductInvoiceBindingImpl;
import app.binding.FragmentProductReceiveBindingImpl;
import app.binding.FragmentProductRegistrationBindingImpl;
import app.binding.InvProductDetailBindingImpl;
import app.binding.InvProductHeaderBindingImpl;
import app.binding.OtcInvDetailBinding;
import app.binding.OtcInvHeaderBindingImpl;
import app.binding.OtcInvStatusItemBinding;
import app.binding.ProductCountingInquiryItemBindingImpl;

/**
 * Resolves bindings for this module's layouts. Layouts not in the lookup table return null here
 * and are left to the mappers returned by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout value, valued by internal ID 1 to 15. The initial capacity matches the
     * fifteen entries it holds.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Internal IDs start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder()
        // reads 0 as "not ours". Adding a layout needs a new unique ID here and a matching case in
        // getDataBinder().
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otc_inv, 1);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otc_invoice_add, 2);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_add_to_inv, 3);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_counting_add, 4);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_edit, 5);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_invoice, 6);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_receive, 7);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_registration, 8);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inv_product_detail, 9);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inv_product_header, 10);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.otc_inv_detail, 11);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.otc_inv_header, 12);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.otc_inv_status_item, 13);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_counting_inquiry_item, 14);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_reg_lookup, 15);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds exactly one dependency, matching the initial capacity of 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance is built on each call, and it is the only fallback mapper listed.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Works in two steps. The table lookup decides whether the layout belongs here, then the view
     * tag confirms the view was inflated from that layout. No case uses bindingComponent.
     */
    @Override
    public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
        // A layout ID absent from the table gives 0. That fails the check below and falls through
        // to return null without reading the tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for layouts in the table. A missing tag throws rather than
            // returning null, because the layout is already known to be one of this table's.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag "layout/<layout name>_0" and wraps the view in that
            // layout's binding class. Any other tag throws an IllegalArgumentException that quotes
            // the received tag. For example, R.layout.otc_inv_detail maps to 11, so a view tagged
            // "layout/otc_inv_detail_0" yields an OtcInvDetailBinding, while one tagged
            // "layout/otc_inv_header_0" throws.
            switch (localizedLayoutId) {
                // Cases 1, 11 and 13 construct a class named without the Impl suffix that the
                // other cases use.
                case 1: {
                    // The comparison calls equals on the string literal, so a tag that is not a
                    // String never matches and leads to the throw below.
                    if ("layout/fragment_otc_inv_0".equals(tag)) {
                        return new FragmentOtcInvBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_otc_inv is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_otc_invoice_add_0".equals(tag)) {
                        return new FragmentOtcInvoiceAddBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_otc_invoice_add is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_product_add_to_inv_0".equals(tag)) {
                        return new FragmentProductAddToInvBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_add_to_inv is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_product_counting_add_0".equals(tag)) {
                        return new FragmentProductCountingAddBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_counting_add is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_product_edit_0".equals(tag)) {
                        return new FragmentProductEditBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_edit is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_product_invoice_0".equals(tag)) {
                        return new FragmentProductInvoiceBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_invoice is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_product_receive_0".equals(tag)) {
                        return new FragmentProductReceiveBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_receive is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/fragment_product_registration_0".equals(tag)) {
                        return new FragmentProductRegistrationBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_registration is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/inv_product_detail_0".equals(tag)) {
                        return new InvProductDetailBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for inv_product_detail is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/inv_product_header_0".equals(tag)) {
                        return new InvProductHeaderBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for inv_product_header is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/otc_inv_detail_0".equals(tag)) {
                        return new OtcInvDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for otc_inv_detail is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/otc_inv_header_0".equals(tag)) {
                        return new OtcInvHeaderBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for otc_inv_header is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/otc_inv_status_item_0".equals(tag)) {
                        return new OtcInvStatusItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for otc_inv_status_item is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/product_counting_inquiry_item_0".equals(tag)) {
                        return new ProductCountingInquiryItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for product_counting_inquiry_item is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/product_reg_lookup_0".equals(tag)) {
                        return new ProductRegLookupBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for product_reg_lookup is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts not in the table, because every internal ID from 1 to 15 has a
        // case that either returns or throws.
        return null;
    }
}
