/*
 * Shows a stock transfer screen: a list whose form row and detail rows come from
 * ProductTransferAdapter, a total row count and a register button. onCreateView wires the buttons
 * to TransferVoucherButtonListener action codes and requests the repository list. refreshList
 * draws only once the static repositoryItems is set. Until then it requests the list, and
 * TransferCallback calls refreshList again when the list arrives and a header exists. header and
 * details come from the constructor and are replaced by TransferCallback after a successful save.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.invoice.ui.TransferViewHolder;
import app.invoice.ui.HeaderFormViews;
import app.invoice.ui.ProductTransferAdapter;
import app.network.TransferRepository;
import app.observers.ConnStatusObserver;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.ViewModels.ConnStatusVM;
import ir.lanrizo.stocktakenovin.customViews.ConnStatusIndicator;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class TransferFragment extends Fragment {

    public RecyclerView recyclerView;
    public HeaderFormViews filterHolder;
    /**
     * The header form's views, set by ProductTransferAdapter when it binds the form row.
     */
    public HeaderFormViews adapter;
    public Toolbar toolbar;
    public AppCompatImageView closeImage;
    public ArrayList<ProductTransferDetailModel> details;
    public GridLayoutManager layoutManager;
    public Toolbar selectToolbar;
    public ProductTransferHeaderModel header;
    public MaterialButton registerButton;
    public FontTextView totalCountText;
    public TransferRepository repository;
    public ProgressBar progressBar;
    /**
     * This list is shared by every instance; while it is null, refreshList requests it instead of
     * drawing.
     */
    public static List<RepositoryLookupModel> repositoryItems;
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.8f);

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is drawn on resume while header is null, as when the screen is opened with null
        // arguments.
        if (header != null) {
            refreshList();
        }
    }

    public void refreshList() {
        // While the lookup list is missing, refreshList only starts the request; TransferCallback
        // redraws once the list arrives.
        if (repositoryItems == null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                repository.getRepositoryLookup(new TransferCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A new layout manager and adapter are built on every call, so each redraw shows the
            // current contents of header and details.
            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.Adapter<TransferViewHolder> adapter = new ProductTransferAdapter(this, header, details, repositoryItems);
            recyclerView.setAdapter(adapter);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
            adapter.notifyDataSetChanged();

            // details must be non-null here. The count and the register button come from its size:
            // for example, three rows show 3 and enable the button, and zero rows disable it.
            totalCountText.setText(String.valueOf(details.size()));
            if (details.size() > 0) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    }

    /**
     * The list is kept by reference, not copied, so flags set here, such as isSelected, also
     * change the caller's list.
     */
    public TransferFragment(ProductTransferHeaderModel header, final ArrayList<ProductTransferDetailModel> detailItems) {

        this.header = header;
        details = detailItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_store_transfer, container, false);

        FloatingActionButton addFilter = root.findViewById(R.id.fabStr);
        progressBar = root.findViewById(R.id.progressBar);

        // Each control gets its own TransferVoucherButtonListener with an action code: 0 for the
        // add button, 1 for register, 2 for back, 3 for delete all and 4 for close.
        addFilter.setOnClickListener(new TransferVoucherButtonListener(this, 0));

        registerButton = root.findViewById(R.id.btnRegStr);
        totalCountText = root.findViewById(R.id.tvStrTotalCount);
        recyclerView = root.findViewById(R.id.rcyclrv_str);
        selectToolbar = root.findViewById(R.id.app_bar_pStr_slct);
        toolbar = root.findViewById(R.id.app_bar_pStr);

        // The lookup is requested on every view creation, even when repositoryItems is already
        // set. The reply then calls refreshList if a header exists.
        repository = TransferRepository.getInstance(getContext());
        try {
            progressBar.setVisibility(View.VISIBLE);
            repository.getRepositoryLookup(new TransferCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnStatusIndicator connStatusIndicator = root.findViewById(R.id.connIndicator);

        // The view model is scoped to the activity, so the connection state is shared across
        // screens. Observing with the view lifecycle stops updates once this view is destroyed.
        ConnStatusVM viewModel = new ViewModelProvider(requireActivity()).get(ConnStatusVM.class);
        viewModel.getConnStatus().observe(getViewLifecycleOwner(), new ConnStatusObserver(1, connStatusIndicator));

        registerButton.setOnClickListener(new TransferVoucherButtonListener(this, 1));

        CheckBox slctAll = root.findViewById(R.id.chkInvSlctAll);
        slctAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select all gives every detail the box's checked state and then redraws the whole
                // list.
                for (ProductTransferDetailModel item : details) {
                    item.isSelected = isChecked;
                }
                refreshList();
            }
        });

        AppCompatImageView backImageView = root.findViewById(R.id.img_bck_inv);
        backImageView.setOnClickListener(new TransferVoucherButtonListener(this,2));

        closeImage = root.findViewById(R.id.img_tlbr_ins_close);
        AppCompatImageView deleteAllImage = root.findViewById(R.id.img_inv_deleteAll);
        deleteAllImage.setOnClickListener(new TransferVoucherButtonListener(this, 3));
        closeImage.setOnClickListener(new TransferVoucherButtonListener(this, 4));

        return root;
    }

}
