/*
 * Shows one invoice as a RecyclerView list: a title row, the editable header form, a second title
 * row, a column-header row, then one row per detail model. The header form's date pickers,
 * provider autocomplete and buy-type dropdown get listeners that write choices back into the
 * shared header object. A static providerLookup, shared by every instance, turns header.ProducerId
 * into a display name. Each bind of the form also hands its views to the fragment through
 * fragment.headerForm.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import ir.lanrizo.stocktakenovin.models.InvoiceTypeModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProviderModel;

import java.util.ArrayList;
import java.util.List;

import calendar.DateDefaults;
import app.stocktake.ui.ProductInvoiceFragment;
import app.util.Utils;

public final class InvoiceDetailAdapter extends RecyclerView.Adapter {

    /**
     * Shared, mutable header model; form listeners such as BuyTypeItemClickListener write into it,
     * and each bind of row 1 reads it back.
     */
    public final InvoiceHeaderModel header;
    public final List<ProviderModel> providers;
    public final List<InvoiceTypeModel> invoiceTypes;
    public final List<InvoiceDetailModel> details;
    public final ProductInvoiceFragment fragment;

    /**
     * Static, so it is shared by all adapters. When it is non-null, the provider name is resolved
     * from its Data by PeopleId instead of from header.ProducerName.
     */
    public static ProviderLookupResponseModel providerLookup;


    public InvoiceDetailAdapter(ProductInvoiceFragment fragment, List<ProviderModel> providers,
                         List<InvoiceTypeModel> invoiceTypes,
                         InvoiceHeaderModel header,
                         ArrayList<InvoiceDetailModel> details) {
        this.fragment = fragment;
        this.providers = providers;
        this.invoiceTypes = invoiceTypes;
        this.details = details;
        this.header = header;
    }

    @Override
    public int getItemCount() {
        // Worked counts: a code of "-1" gives an empty list. No details gives 2 rows (title and
        // form). Three details give 7 rows, with positions 4 to 6 mapped to details 0 to 2.
        if ("-1".equals(header.ProducerFactorCode)) return 0;
        if (details.size() == 0) return 2;
        return details.size() + 4;
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        // The type depends only on position: 0 to 3 give types 1 to 4, and every later position
        // gives type 5 (a detail row).
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            default:
                type = 5;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 3 share the title layout, and type 5 falls to inv_product_detail. The two
        // ifs below then replace the layout for types 2 and 4.
        int layoutId;
        if (viewType == 1 || viewType == 3) layoutId = R.layout.recyclerview_header;
        else layoutId = R.layout.inv_product_detail;
        if (viewType == 2) layoutId = R.layout.inv_product_header;
        if (viewType == 4) layoutId = R.layout.inv_detail_header_row;
        ViewDataBinding binding = null;
        View view = null;
        // Types 1, 3 and 4 are inflated plainly and leave binding null. Types 2 and 5 use data
        // binding and leave view null. The holder takes whichever one is set.
        if (viewType == 1 || viewType == 3 || viewType == 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    layoutId, parent, false);
        }

        return new InvoiceViewHolder(binding,view ,viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int mPosition) {
        InvoiceViewHolder detailHolder = ((InvoiceViewHolder) holder);


        int viewType = detailHolder.viewType;
        ViewDataBinding binding = detailHolder.binding;

        // Position 1 is the header form. A fresh DateDefaults seeds both date pickers, which are
        // told apart by the last argument, 0 or 1.
        if (mPosition == 1) {
            DateDefaults dateModel = new DateDefaults();
            detailHolder.headerForm.dateLayout.setStartIconOnClickListener(new DatePickerClickListener(this, detailHolder, dateModel, 0));
            // When no invoice date is stored, a default built from dateModel (month plus one,
            // formatted, digits passed through Utils.toEnglishDigits) goes into the header only.
            // Otherwise the stored value is shown in dateEdit.
            if (header.FactorDatePersian == null || header.FactorDatePersian.equals(""))
                header.FactorDatePersian = Utils.toEnglishDigits(Utils.formatDate(dateModel.year + "/" + (dateModel.month + 1) + "/" + dateModel.day));
            else
                detailHolder.headerForm.dateEdit.setText(header.FactorDatePersian);

            detailHolder.headerForm.producerDateLayout.setStartIconOnClickListener(new DatePickerClickListener(this, detailHolder, dateModel, 1));
            // The producer date gets no default and is shown only when one is stored.
            if (header.ProducerFactorDate != null && !header.ProducerFactorDate.equals(""))
                detailHolder.headerForm.producerDateEdit.setText(header.ProducerFactorDate);


            detailHolder.headerForm.providerInput.setOnTextChangedListener(new ProviderTextWatcher(this, detailHolder));
            // The else below belongs to this if, not to the for. With a lookup loaded, the first
            // entry whose PeopleId matches wins, and no match leaves the field as it is. Without a
            // lookup, ProducerName is shown. A negative ProducerId shows nothing.
            if (header.ProducerId >= 0 && providerLookup != null)
                for (ProviderLookupModel model : providerLookup.Data) {
                    if (model.PeopleId == header.ProducerId) {
                        detailHolder.headerForm.providerInput.setText(model.LastName);
                        break;
                    }
                }
            else if (header.ProducerId >= 0)
                detailHolder.headerForm.providerInput.setText(header.ProducerName);

            detailHolder.headerForm.providerInput.setOnItemClickListener(new ProviderItemClickListener(this, detailHolder));

            // A new InvoiceTypeAdapter over the full type list is attached on every bind. A
            // non-negative BuyTypeId shows the Name of its first matching type.
            detailHolder.headerForm.typeInput.setAdapter(new InvoiceTypeAdapter(fragment.getContext(), invoiceTypes));
            if (header.BuyTypeId >= 0) {
                for (InvoiceTypeModel model : invoiceTypes) {
                    if (model.Id == header.BuyTypeId) {
                        detailHolder.headerForm.typeInput.setText(model.Name);
                        break;
                    }
                }
            }
            detailHolder.headerForm.typeInput.setOnItemClickListener(new BuyTypeItemClickListener(this, detailHolder));
            // The fragment keeps only the most recently bound form, so a rebind replaces what it
            // reads.
            fragment.headerForm = detailHolder.headerForm;
            // data binding variable ids
            if (viewType == 2)
                binding.setVariable(20, header);
            else if (viewType == 5)
                binding.setVariable(7, header);
        } else {
            // the remaining header rows have no binding
            if (mPosition <= 3) return;

            // Detail rows start after the four fixed rows, so position 4 reads details[0].
            InvoiceDetailModel detail = details.get(mPosition - 4);
            // Expansion and check state come from the model, not the view, so a recycled holder
            // shows the state of the detail it now holds.
            detailHolder.detailHolder.subItemLayout.setVisibility(detail.isExpanded ? View.VISIBLE : View.GONE);
            detailHolder.detailHolder.card.setOnClickListener(new DetailClickListener(0, detail, detailHolder));
            detailHolder.detailHolder.card.setOnLongClickListener(new InvoiceDetailLongClickListener(this, detailHolder, detail));
            detailHolder.detailHolder.card.setChecked(detail.isSelected);
            if (viewType == 2)
                binding.setVariable(20, detail);
            else if (viewType == 5)
                binding.setVariable(7, detail);
        }
        // Applies the bound variable at once, so the row shows current data before it is drawn.
        // Only position 1 and detail rows reach here, and both have a binding.
        binding.executePendingBindings();
    }

    /**
     * Holder for all five types. headerForm is set only for type 2 and detailHolder only for
     * type 5; the rest stay null.
     */
    public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null for types 1, 3 and 4, which are inflated without data binding.
         */
        public final ViewDataBinding binding;
        public final int viewType;

        public FormViews headerForm;
        public DetailRowHolder detailHolder;

        public InvoiceViewHolder(ViewDataBinding binding, View view, int viewType) {
            // The item view is the binding root when there is one, and the same root is used for
            // the lookups below.
            super(binding != null ? binding.getRoot() : view);
            this.binding = binding;
            this.viewType = viewType;
            if (view == null) view = binding.getRoot();
            // Types 1 and 3 only set fixed title text on the shared header layout.
            if (viewType == 1)
                ((TextView) view.findViewById(R.id.rcyclrHeader)).setText("مشخصات");
            if (viewType == 3)
                ((TextView) view.findViewById(R.id.rcyclrHeader)).setText("جزئیات");

            // Views are looked up once per holder here, so each bind reuses these references
            // instead of searching again.
            if (viewType == 2) {
                headerForm = new FormViews();
                headerForm.providerInput = view.findViewById(R.id.ddlInvProvider);
                headerForm.typeInput = view.findViewById(R.id.ddlInvType);
                headerForm.dateLayout = view.findViewById(R.id.lytInvDate);
                headerForm.dateEdit = view.findViewById(R.id.tbInvDate);
                headerForm.producerDateLayout = view.findViewById(R.id.lytInvDateProducer);
                headerForm.producerDateEdit = view.findViewById(R.id.tbInvDateProducer);

                headerForm.numberLayout = view.findViewById(R.id.tilInvNo);
                headerForm.typeLayout = view.findViewById(R.id.tilInvTypes);
                headerForm.providerLayout = view.findViewById(R.id.tilInvProviders);
                headerForm.progressBar = view.findViewById(R.id.progressBarProvider);

            } else if (viewType == 5) {
                detailHolder = new DetailRowHolder();
                detailHolder.subItemLayout = view.findViewById(R.id.subItem);
                detailHolder.card = view.findViewById(R.id.cdv);
            }
        }
    }
}
