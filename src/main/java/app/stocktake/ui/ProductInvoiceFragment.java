/*
 * Invoice editing screen. It keeps the invoice header and its detail lines, and shows them with
 * the discount inputs, the final price, the register button and a selection toolbar. bindInvoice
 * is the central refresh: it rebuilds the provider and type lists, copies details into
 * invoice.Details, attaches a new adapter, pushes the invoice into the data binding and enables
 * the discount fields by line count. Listeners change invoice or details and then call
 * bindInvoice. That call needs the views found in onCreateView, and onResume repeats it whenever
 * an invoice is present.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.base.BaseFragment;
import app.invoice.ui.DetailClickListener;
import app.invoice.ui.FormViews;
import app.invoice.ui.InvoiceDetailAdapter;
import app.task.RequestTask;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import ir.lanrizo.stocktakenovin.models.InvoiceTypeModel;
import ir.lanrizo.stocktakenovin.models.ProviderModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProductInvoiceFragment extends BaseFragment {

    public FormViews headerForm;
    /**
     * The invoice is null until it is passed in, or until InvoiceActionListener creates a blank
     * one.
     */
    public InvoiceHeaderModel invoice;
    public RecyclerView recyclerView;
    public ArrayList<InvoiceDetailModel> details;
    public GridLayoutManager layoutManager;
    public LinearLayout bottomBar;
    public View bottomDivider;
    public FontEditText discountPercentInput;
    public FontEditText discountFeeInput;
    public TextInputLayout discountPercentLayout;
    public TextInputLayout discountFeeLayout;
    public TextView finalPriceText;
    public MaterialButton registerButton;
    /**
     * Raw lists, replaced on every bind with the same two fixed entries, ids 1 and 2.
     */
    public ArrayList providers;
    public ArrayList invoiceTypes;
    public ProgressBar progressBar;
    public AppCompatImageView backButton;
    public Toolbar appBar;
    public Toolbar selectionAppBar;
    public AppCompatImageView closeSelectionButton;
    /**
     * Created in the constructor, fading alpha from 1.0 to 0.8.
     */
    public final AlphaAnimation blinkAnimation;

    /**
     * Rebinds the whole screen from invoice and details. It mutates invoice.Details and recreates
     * the adapter, so it must run after onCreateView has assigned recyclerView, the discount
     * layouts and binding.
     */
    public final void bindInvoice(InvoiceHeaderModel invoice) {
        this.invoice = invoice;
        this.details = details;
        providers = new ArrayList();
        invoiceTypes = new ArrayList();

        ProviderModel firstProvider = new ProviderModel();
        firstProvider.Id = 1;
        firstProvider.Name = "تامین کننده 1";
        providers.add(firstProvider);

        ProviderModel secondProvider = new ProviderModel();
        secondProvider.Id = 2;
        secondProvider.Name = "تامین کننده 2";
        providers.add(secondProvider);

        InvoiceTypeModel normalType = new InvoiceTypeModel();
        normalType.Id = 1;
        normalType.Name = "خرید عادی";
        invoiceTypes.add(normalType);

        InvoiceTypeModel officialType = new InvoiceTypeModel();
        officialType.Id = 2;
        officialType.Name = "خرید رسمی";
        invoiceTypes.add(officialType);

        // Clearing and refilling invoice.Details keeps it equal to details in content and order.
        // This is how lines removed by delete-selected drop out of the header too.
        this.invoice.Details.clear();
        Iterator<InvoiceDetailModel> it = details.iterator();
        while (it.hasNext()) {
            this.invoice.Details.add(it.next());
        }

        recyclerView.setHasFixedSize(true);
        // A grid with one column, so lines are laid out as a single vertical list.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.Adapter<InvoiceDetailAdapter.InvoiceViewHolder> invoiceAdapter = new InvoiceDetailAdapter(this, providers, invoiceTypes, this.invoice, details);
        recyclerView.setAdapter(invoiceAdapter);


        // RecyclerView's default item animator is a SimpleItemAnimator. A different animator type
        // set elsewhere would make this cast throw.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(true);
        invoiceAdapter.notifyDataSetChanged();
        // The same binding variable id, 20, is set in onCreateView. invalidateAll makes every
        // bound expression re-evaluate against the current invoice.
        binding.setVariable(20, this.invoice);
        binding.invalidateAll();
        binding.notifyChange();

        // With zero lines both discount fields are disabled. This overrides any enable state that
        // DiscountInputListener set earlier.
        discountFeeLayout.setEnabled(details.size() > 0);
        discountPercentLayout.setEnabled(details.size() > 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ProductInvoiceFragment() {
        // With both values null, onCreateView starts the remote request instead of showing a given
        // invoice.
        this(null, null);
    }

    public ProductInvoiceFragment(InvoiceHeaderModel invoice, ArrayList<InvoiceDetailModel> details) {
        blinkAnimation = new AlphaAnimation(1.0f, 0.8f);
        this.invoice = invoice;
        this.details = details;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The view already exists here, because onResume follows onCreateView in the fragment
        // lifecycle.
        if (invoice != null) {
            bindInvoice(invoice);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflatedView = inflateWithAppBar(R.layout.fragment_product_invoice, R.id.app_bar_pIns, true);
        binding.setLifecycleOwner(this);
        binding.setVariable(20, invoice);

        discountPercentInput = inflatedView.findViewById(R.id.tbInvFinalDiscPercent);
        discountFeeInput = inflatedView.findViewById(R.id.tbInvFinalDiscFee);
        finalPriceText = inflatedView.findViewById(R.id.tvInvFinalPrice);
        registerButton = inflatedView.findViewById(R.id.bthRegInv);
        discountFeeLayout = inflatedView.findViewById(R.id.tildiscFee);
        discountPercentLayout = inflatedView.findViewById(R.id.tilDiscPercent);
        progressBar = inflatedView.findViewById(R.id.progressBar);
        backButton = inflatedView.findViewById(R.id.img_bck_inv);
        // Both values are null only through the no-arg constructor. In that case the progress bar
        // is shown and a RequestTask runs with an empty string argument, reporting to
        // InvoiceSaveResultHandler.
        if (invoice == null && details == null) {
            progressBar.setVisibility(View.VISIBLE);
            new RequestTask(getContext(), new InvoiceSaveResultHandler(this)).execute(new String[]{""});
        }
        // The discount listeners and the register button's DetailClickListener share this one flag
        // object, so an error raised while typing is seen by the register handler.
        AtomicBoolean shouldUpdateVMFromText = new AtomicBoolean(false);
        discountPercentInput.setOnTextChangedListener(new DiscountInputListener(this, shouldUpdateVMFromText, 0));
        discountFeeInput.setOnTextChangedListener(new DiscountInputListener(this, shouldUpdateVMFromText, 1));
        backButton.setOnClickListener(new InvoiceActionListener(this, 0));
        registerButton.setOnClickListener(new DetailClickListener(4, this, shouldUpdateVMFromText));
        ((FloatingActionButton) inflatedView.findViewById(R.id.fabInv)).setOnClickListener(new InvoiceActionListener(this, 1));
        recyclerView = inflatedView.findViewById(R.id.rcyclrv_inv);
        bottomDivider = inflatedView.findViewById(R.id.bottomBar_divider);
        bottomBar = inflatedView.findViewById(R.id.bottomBar_top);
        AppCompatImageView bottomBarToggle = inflatedView.findViewById(R.id.imgBtmbar_toggle);
        bottomBarToggle.setOnClickListener(new DetailClickListener(5, this, bottomBarToggle));

        appBar = inflatedView.findViewById(R.id.app_bar_pIns);
        selectionAppBar = inflatedView.findViewById(R.id.app_bar_pIns_slct);

        CheckBox checkBox = inflatedView.findViewById(R.id.chkInvSlctAll);
        // Select-all sets every line's isSelected to the checkbox state, then rebinds so the list
        // redraws.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Iterator<InvoiceDetailModel> it = details.iterator();
                while (it.hasNext()) {
                    InvoiceDetailModel next = it.next();
                    next.isSelected = isChecked;
                }
                bindInvoice(invoice);
            }
        });
        closeSelectionButton = inflatedView.findViewById(R.id.img_tlbr_ins_close);
        AppCompatImageView deleteAll = inflatedView.findViewById(R.id.img_inv_deleteAll);
        // Delete removes the selected lines, and close clears the selection and restores the
        // normal app bar.
        deleteAll.setOnClickListener(new InvoiceActionListener(this, 2));
        closeSelectionButton.setOnClickListener(new InvoiceActionListener(this, 3));

        return inflatedView;
    }
}
