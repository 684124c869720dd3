/*
 * Runs the stock counting screen for a header and its detail rows. onCreateView wires buttons to
 * ProductCountingButtonListener codes 0 to 4, starts a repository lookup, and stores a header that
 * has details through HeaderSaveTask. onResume draws the list when a header exists; otherwise it
 * starts CountingLoadTask. CountingCallback receives the replies to these calls. refreshList needs
 * the static repositories list and fetches it first while it is null. saveCount posts the header,
 * and submitCount asks which products already have a previous count voucher.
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.invoice.ui.HeaderFormViews;
import app.invoice.ui.ProductCountingDetailAdapter;
import app.network.ApiRequest;
import app.network.ProductCountingApi;
import app.network.TransferRepository;
import app.config.ApiConfig;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryReqModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryResModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;
import app.base.BaseFragment;
import app.tasks.CountingLoadTask;
import app.tasks.HeaderSaveTask;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import com.android.volley.Request;

public final class ProductCountingFragment extends BaseFragment {
    public ProductCountingHeaderModel header;
    public ArrayList<ProductCountingDetailModel> details;
    public MaterialButton registerButton;
    public FontTextView totalCountText;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public Toolbar toolbar;
    public ProductCountingApi requestManager;
    /**
     * Static, so it is shared by all instances. While it is null, refreshList fetches it instead
     * of drawing the list.
     */
    public static List<RepositoryLookupModel> repositories;
    /**
     * Fades from full opacity to 0.8. ToolbarAnimationRunner plays it on the selection toolbar.
     */
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.8f);
    public ProgressBar progressBar;
    public HeaderFormViews pendingRequest;
    public Toolbar selectionToolbar;
    public AppCompatImageView closeButton;
    public TransferRepository dataLoader;

    /**
     * Either argument may be null. A null header makes onResume start CountingLoadTask instead of
     * drawing the list.
     */
    public ProductCountingFragment(ProductCountingHeaderModel header, ArrayList<ProductCountingDetailModel> details) {
        this.header = header;
        this.details = details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewGroup = inflateWithAppBar(R.layout.fragment_product_counting, R.id.app_bar_pStr, false);
        FloatingActionButton fabAddNewItem = viewGroup.findViewById(R.id.fabStr);
        progressBar = viewGroup.findViewById(R.id.progressBar);
        fabAddNewItem.setOnClickListener(new ProductCountingButtonListener(this, 0));
        registerButton = viewGroup.findViewById(R.id.btnRegStr);
        totalCountText = viewGroup.findViewById(R.id.tvStrTotalCount);
        recyclerView = viewGroup.findViewById(R.id.rcyclrv_cnt);
        selectionToolbar = viewGroup.findViewById(R.id.app_bar_pStr_slct);
        toolbar = viewGroup.findViewById(R.id.app_bar_pStr);
        // saveCount uses this ApiProductCounting instance, so saveCount must not run before
        // onCreateView sets it.
        requestManager = ProductCountingApi.getInstance(getContext());
        dataLoader = TransferRepository.getInstance(getContext());
        try {
            progressBar.setVisibility(View.VISIBLE);
            dataLoader.getRepositoryLookup(new CountingCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Details are attached to the header, and the save task runs, only when there is at least
        // one row. An empty list skips the save.
        if (header != null && details != null && details.size() > 0) {
            header.Details = details;
            new HeaderSaveTask(getContext()).execute(new ProductCountingHeaderModel[] { header });
        }
        registerButton.setOnClickListener(new ProductCountingButtonListener(this, 1));
        CheckBox checkBox = viewGroup.findViewById(R.id.chkInvSlctAll);
        // Select all sets every row's isSelected to the box's state, then rebuilds the list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (ProductCountingDetailModel detail : details) {
                detail.isSelected = isChecked;
            }
            refreshList();
        }});
        viewGroup.findViewById(R.id.img_bck_inv).setOnClickListener(new ProductCountingButtonListener(this, 2));

        closeButton = viewGroup.findViewById(R.id.img_tlbr_ins_close);
        viewGroup.findViewById(R.id.img_inv_deleteAll).setOnClickListener(new ProductCountingButtonListener(this, 3));
        closeButton.setOnClickListener(new ProductCountingButtonListener(this, 4));
        return viewGroup;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a header, the list is drawn at once. Without one, only the load is started here and
        // the progress bar is shown.
        if (header != null) {
            refreshList();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            new CountingLoadTask(getContext(), new CountingCallback(this)).execute(new Void[0]);
        }
    }

    public final void saveCount() {
        try {
            Toast.makeText(getContext(), "درحال ثبت شمارش کالا...", Toast.LENGTH_LONG).show();
            requestManager.addFirstPeriodVoucher(header, new CountingCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the header's RepositoryId and the ProductId of every row in a POST and adds the
     * request to the api's queue. The first handler, ResponseHandler 22, wraps an
     * ApiResponseHandler with code 5 that holds this fragment and the callback. The second
     * handler, code 17, wraps the api and that same handler. header and details must be set.
     */
    public final void submitCount(CountingCallback callback) throws JSONException {
        ProductCountingInquiryReqModel model = new ProductCountingInquiryReqModel();
        model.DetailProductIds = new ArrayList();
        model.RepositoryId = this.header.RepositoryId;
        // One id is added per row, so repeated products are sent repeatedly.
        for (ProductCountingDetailModel detail : this.details)
            model.DetailProductIds.add(detail.ProductId);
        ProductCountingApi api = ProductCountingApi.getInstance(getContext());
        ApiResponseHandler handler = new ApiResponseHandler(5, this, callback);
        ApiRequest request = new ApiRequest<>(ApiConfig.baseUrl
                + "api/v1/repositoryMaster/GetProductsThatHavePreviousCountVoucherInStockTakingDueDays",
                ProductCountingInquiryResModel.class, api.buildHeaders(), model, new ResponseHandler(22, handler),
                new ApiResponseHandler(17, api, handler), Request.Method.POST);
        api.queue.add(request);
    }

    public final void refreshList() {
        // Without repositories the list is not drawn. The lookup starts and the method returns
        // early.
        if (repositories == null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                dataLoader.getRepositoryLookup(new CountingCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        recyclerView.setHasFixedSize(true);
        // Uses a one-column grid. A new adapter is built on every call from the current header,
        // details and repositories.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        ProductCountingDetailAdapter adapter = new ProductCountingDetailAdapter(this, header, details, repositories);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        adapter.notifyDataSetChanged();

        // The total is the number of rows. Register is enabled only when there is at least one
        // row; for example, 0 rows disables it.
        totalCountText.setText(String.valueOf(details.size()));
        if (details.size() > 0) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }
}
