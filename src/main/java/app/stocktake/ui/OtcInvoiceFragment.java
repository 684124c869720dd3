/*
 * Shows the invoice being built, saves it through InvoiceApi, takes card payment on supported POS
 * models and settles a paid invoice with the server. currentInvoice and invoiceDetails are shared
 * by bindInvoice, the adapter, the select-all box and resetInvoice. saveResponse holds the
 * SaleMasterId that settlement and printing read. Payment results arrive on two paths. On the A80
 * model, startActivityForResult with request code 1 returns to onActivityResult. Elsewhere,
 * propertyChangeListener reads PosEvent values that PosReceiver holds. Either path shows an
 * OperationDialog, then calls settleInvoice or offers to retry startPayment or print the invoice.
 */
package app.stocktake.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.invoice.ui.OtcInvoiceAdapter;
import aidl.IProxyService;
import app.base.BaseFragment;
import app.interfaces.PrintCallback;
import launcher.IntentLauncher;
import app.listener.ConfirmCallback;
import app.listener.FragmentDisplayer;
import app.network.InvoiceApi;
import pos.PosEvent;
import app.session.AppSession;
import app.util.Utils;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.OtcInvPrintModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import android.content.Context;

public final class OtcInvoiceFragment extends BaseFragment {
    public RecyclerView invoiceList;
    public OtcInvoiceRequestModel currentInvoice;
    public ArrayList<OtcInvoiceDetailModel> invoiceDetails;
    public FloatingActionButton addInvoiceFab;
    public FloatingActionButton addInvoicePosFab;
    public OtcInvoiceAdapter invoiceAdapter;
    public Toolbar toolbar;
    public Toolbar selectionToolbar;
    public CheckBox selectAllCheckBox;
    public AppCompatImageView closeSelectionButton;
    public AppCompatImageView deleteAllButton;
    public LinearLayout bottomBarTop;
    public LinearLayout bottomBarPos;
    public LinearLayout bottomBar;
    public AppCompatImageView bottomBarToggleButton;
    public View bottomBarDivider;
    public MaterialButton newInvPosButton;
    public MaterialButton payInvPosButton;
    public MaterialButton regInvPosButton;
    public MaterialButton regInvButton;
    public ProgressBar progressBar;
    /**
     * Set and cleared only by ProxyServiceConnection. onActivityResult ignores every payment
     * result while this is null, which on models other than A80 is always the case.
     */
    public IProxyService proxyService;
    public ProxyServiceConnection serviceConnection;
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.8F);
    /**
     * Its Data field is the SaleMasterId put into settlement and print models. resetInvoice clears
     * it, and onResume replays a pending POS event only while it is non-null.
     */
    public InvoiceSaveResponseModel saveResponse;
    // Reacts to transaction results delivered by the POS broadcast receiver
    public final Observable.OnPropertyChangedCallback propertyChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            // A null value means no event is pending, so the listener does nothing.
            PosEvent rxPosEvent = PosReceiver.getInstance().get();
            OperationDialog pd;
            if (rxPosEvent != null) {
                // Handled once: a later resume must not replay it on another invoice.
                PosReceiver.getInstance().set(null);
                // Code 0 settles the invoice. 10010, 10020 and 10002 offer a retry or a print,
                // 10000 restarts payment at once, 10001 offers only a retry, and any other code is
                // dropped after being cleared above.
                switch (rxPosEvent.code) {
                    case 0:
                        // Settling needs a logged-in user for UserId and a saved invoice for
                        // SaleMasterId. Without either, dialog type 5 is shown with a callback
                        // that does nothing.
                        if (AppSession.loginResponse != null && saveResponse != null) {
                            // The dialog is shown before the request and handed to settleInvoice,
                            // so the settlement callback gets this same instance.
                            pd = new OperationDialog(2, null, null);
                            pd.show(getParentFragmentManager(), null);
                            OtcInvoiceSettlementModel model = new OtcInvoiceSettlementModel();
                            // The bank reference and terminal come from the event, and the sale id
                            // comes from the last save.
                            model.BankRefNo = rxPosEvent.refNum;
                            model.SaleMasterId = saveResponse.Data;
                            model.TerminalId = rxPosEvent.terminalId;
                            model.UserId = AppSession.loginResponse.Data.UserId;

                            try {
                                OtcInvoiceFragment.this.settleInvoice(model, pd);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return;
                        }

                        pd = new OperationDialog(5, null, new EmptyPaymentCallback());
                        pd.show(getParentFragmentManager(), null);
                        return;
                    case 10010:
                    case 10020:
                        // Confirming calls startPayment again. Dismissing asks the server to print
                        // the saved invoice by SaleMasterId and toasts whatever message the print
                        // callback returns.
                        pd = new OperationDialog(3, null, new ConfirmCallback() {
                            @Override
                            public final void onConfirm() {
                                OtcInvoiceFragment.this.startPayment();
                            }

                            @Override
                            public final void onDismiss() {
                                OtcInvPrintModel invPrintModel = new OtcInvPrintModel();
                                invPrintModel.SaleMasterId = saveResponse.Data;
                                InvoiceApi.getInstance(requireContext()).printInvoice(invPrintModel, new PrintCallback() {
                                    @Override
                                    public final void onMessage(String message) {
                                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        pd.show(getParentFragmentManager(), null);
                        return;
                    case 10000:
                        // Unlike the other codes, this one restarts payment without asking the
                        // user first.
                        startPayment();
                        break;
                    case 10001:
                        // Dialog type 1 offers only a retry; dismissing it leaves the invoice
                        // unpaid and does nothing more.
                        pd = new OperationDialog(1, null, new ConfirmCallback() {
                            @Override
                            public final void onConfirm() {
                                OtcInvoiceFragment.this.startPayment();
                            }

                            @Override
                            public final void onDismiss() {
                            }
                        });
                        pd.show(getParentFragmentManager(), null);
                        return;
                    case 10002:
                        pd = new OperationDialog(3, null, new ConfirmCallback() {
                            @Override
                            public final void onConfirm() {
                                OtcInvoiceFragment.this.startPayment();
                            }

                            @Override
                            public final void onDismiss() {
                                OtcInvPrintModel invPrintModel = new OtcInvPrintModel();
                                invPrintModel.SaleMasterId = saveResponse.Data;
                                InvoiceApi.getInstance(requireContext()).printInvoice(invPrintModel, new PrintCallback() {
                                    @Override
                                    public final void onMessage(String message) {
                                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        pd.show(getParentFragmentManager(), null);
                        return;
                    default:
                        return;
                }

            }

        }
    };
    /**
     * Shows or hides every item in the menu except excludeItem, comparing by item id so the
     * excluded item keeps its state.
     */
    public static void setOtherMenuItemsVisible(OtcInvoiceFragment fragment, Menu menu, MenuItem excludeItem, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() != excludeItem.getItemId()) {
                item.setVisible(visible);
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // While the fragment is paused, events stay stored in PosReceiver. onResume adds the
        // listener back and triggers notifyChange so they are handled then.
        PosReceiver.getInstance().removeOnPropertyChangedCallback(this.propertyChangeListener);
    }

    /**
     * Rebuilds the whole list for the given models. The layout manager and adapter are new on each
     * call, so repeated calls from onResume, select-all, resetInvoice and loadInvoice do not keep
     * old adapter state. invoiceList must already be found, so this only works after onCreateView.
     */
    public final void bindInvoice(OtcInvoiceRequestModel requestModel, ArrayList<OtcInvoiceDetailModel> detailModel) {
        this.currentInvoice = requestModel;
        this.invoiceDetails = detailModel;
        // Details is emptied and refilled from detailModel, so the request that is saved carries
        // exactly the rows that are shown.
        this.currentInvoice.Details.clear();

        for (OtcInvoiceDetailModel model : this.invoiceDetails) {
            this.currentInvoice.Details.add(model);
        }
        this.invoiceList.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(requireContext(), 1);
        this.invoiceList.setLayoutManager(mLayoutManager);
        this.invoiceAdapter = new OtcInvoiceAdapter(this, this.currentInvoice, this.invoiceDetails);
        this.invoiceList.setAdapter(this.invoiceAdapter);
        ((SimpleItemAnimator) this.invoiceList.getItemAnimator()).setSupportsChangeAnimations(true);
        this.invoiceAdapter.notifyDataSetChanged();
        // Invalidating then notifying makes bound views read the invoice fields again, for example
        // after resetInvoice swaps in a new model.
        binding.invalidateAll();
        binding.notifyChange();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without the bound proxy the result is dropped and only a toast is shown.
        if (this.proxyService == null) {
            Toast.makeText(requireContext(), "\u0633\u0631\u0648\u06cc\u0633 \u067e\u0631\u062f\u0627\u062e\u062a \u0641\u0639\u0627\u0644 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f", Toast.LENGTH_SHORT).show();
        } else {
            if (data == null) {
                // A missing result Intent is replaced by an empty one, so the extras below read as
                // State -1 and null strings instead of throwing. State -1 then takes the
                // retry-or-print branch.
                data = new Intent();
            }
            int state = data.getIntExtra("State", -1);
            String refNum = data.getStringExtra("RefNum");
            // Fallback text, shown only for result codes other than RESULT_OK and RESULT_CANCELED.
            String result = "faild";
            // A non-empty "result" extra replaces the fallback text. Only the default result-code
            // case shows it.
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                result = data.getStringExtra("result");
            }

            String terminalId = data.getStringExtra("TerminalId");
            OperationDialog pd;
            OtcInvoiceSettlementModel model;
            // Only request code 1, the one startPayment uses, is handled; results for any other
            // code are ignored.
            switch (requestCode) {
                case 1:
                    switch (resultCode) {
                        // State 0 settles; any other state offers a retry or a print.
                        case Activity.RESULT_OK:
                            if (state == 0) {
                                // Same guard as the POS event path. Here the bank reference and
                                // terminal id come from the RefNum and TerminalId extras.
                                if (AppSession.loginResponse != null && saveResponse != null) {
                                    pd = new OperationDialog(2, null, null);
                                    pd.show(getParentFragmentManager(), null);
                                    model = new OtcInvoiceSettlementModel();
                                    model.BankRefNo = refNum;
                                    model.SaleMasterId = saveResponse.Data;
                                    model.TerminalId = terminalId;
                                    model.UserId = AppSession.loginResponse.Data.UserId;
                                    try {
                                        settleInvoice(model, pd);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    pd = new OperationDialog(5, null, new EmptyTransactionCallback());
                                    pd.show(getParentFragmentManager(), null);
                                }
                            } else {
                                // Same retry-or-print choice as in propertyChangeListener.
                                // Retrying starts a new payment with a fresh ResNum.
                                pd = new OperationDialog(3, null, new ConfirmCallback() {
                                    @Override
                                    public final void onConfirm() {
                                        startPayment();
                                    }

                                    @Override
                                    public final void onDismiss() {
                                        OtcInvPrintModel invPrintModel = new OtcInvPrintModel();
                                        invPrintModel.SaleMasterId = saveResponse.Data;
                                        InvoiceApi.getInstance(requireContext()).printInvoice(invPrintModel, new PrintCallback() {
                                            @Override
                                            public final void onMessage(String message) {
                                                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                });
                                pd.show(getParentFragmentManager(), null);
                            }
                            break;
                        // A cancelled payment gets the same retry-or-print choice as a failed
                        // state.
                        case Activity.RESULT_CANCELED:
                            pd = new OperationDialog(3, null, new ConfirmCallback() {
                                @Override
                                public final void onConfirm() {
                                    startPayment();
                                }

                                @Override
                                public final void onDismiss() {
                                    OtcInvPrintModel invPrintModel = new OtcInvPrintModel();
                                    invPrintModel.SaleMasterId = saveResponse.Data;
                                    InvoiceApi.getInstance(requireContext()).printInvoice(invPrintModel, new PrintCallback() {
                                        @Override
                                        public final void onMessage(String message) {
                                            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                            pd.show(getParentFragmentManager(), null);
                            break;
                        default:
                            // For example, a result code of neither RESULT_OK nor RESULT_CANCELED,
                            // with "result" missing, toasts the fallback text set above.
                            Toast.makeText(requireContext(), result, Toast.LENGTH_SHORT).show();
                    }
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflateWithAppBar(R.layout.fragment_otc_inv, R.id.app_bar_pIns, true);
        binding.setLifecycleOwner(this);
        // currentInvoice is still null here when the fragment was made with the no-argument
        // constructor. resetInvoice later sets the same variable id to the new model.
        binding.setVariable(20, this.currentInvoice);
        this.regInvButton = root.findViewById(R.id.bthRegInv);
        this.regInvPosButton = root.findViewById(R.id.bthRegInvPos);
        this.payInvPosButton = root.findViewById(R.id.bthPayInvPos);
        this.newInvPosButton = root.findViewById(R.id.bthNewInvPos);
        this.progressBar = root.findViewById(R.id.progressBar);
        AppCompatImageView backButton = root.findViewById(R.id.img_bck_inv);
        this.addInvoiceFab = root.findViewById(R.id.fabInv);
        this.addInvoicePosFab = root.findViewById(R.id.fabInvPos);
        this.toolbar = root.findViewById(R.id.app_bar_pIns);
        this.selectionToolbar = root.findViewById(R.id.app_bar_pIns_slct);
        this.selectAllCheckBox = root.findViewById(R.id.chkInvSlctAll);
        this.closeSelectionButton = root.findViewById(R.id.img_tlbr_ins_close);
        this.deleteAllButton = root.findViewById(R.id.img_inv_deleteAll);
        this.invoiceList = root.findViewById(R.id.rcyclrv_inv);
        this.bottomBarDivider = root.findViewById(R.id.bottomBar_divider);
        this.bottomBarTop = root.findViewById(R.id.bottomBar_top);
        this.bottomBarPos = root.findViewById(R.id.bottomBarPos);
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.bottomBarToggleButton = root.findViewById(R.id.imgBtmbar_toggle);
        // Each button shares OtcInvoiceButtonListener, and the second argument (0 to 8 across this
        // method) tells the listener which button fired.
        this.newInvPosButton.setOnClickListener(new OtcInvoiceButtonListener(this, 0));
        ((MainActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.setHasOptionsMenu(true);
        // Only the back item reports the click as handled. It opens a yes/no dialog whose buttons
        // both go to NavigateConfirmDialogListener. The status item opens OtcInvStatusDialog but
        // still returns false.
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                boolean retVal = false;
                int itemId = item.getItemId();
                if (itemId == R.id.backBar) {
                    NavigateConfirmDialogListener listener = new NavigateConfirmDialogListener(OtcInvoiceFragment.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f");
                    builder.setPositiveButton("بله", listener);
                    builder.setNegativeButton("خیر", listener);
                    builder.show();
                    retVal = true;
                } else if (itemId == R.id.otcStatus) {
                    OtcInvStatusDialog fragment = new OtcInvStatusDialog();
                    fragment.show(getParentFragmentManager(), "");
                }

                return retVal;
            }
        });
        // POS terminals use the payment bottom bar instead of the regular one
        if (Utils.isP1000Model() || Utils.isA80Model()) {
            this.bottomBar.setVisibility(View.GONE);
            this.bottomBarPos.setVisibility(View.VISIBLE);
            this.addInvoiceFab.setVisibility(View.GONE);
            this.addInvoicePosFab.setVisibility(View.VISIBLE);
            this.bottomBarDivider.setVisibility(View.GONE);
        }

        this.bottomBarToggleButton.setOnClickListener(new OtcInvoiceButtonListener(this, 1));
        this.payInvPosButton.setOnClickListener(new OtcInvoiceButtonListener(this, 2));
        this.regInvButton.setOnClickListener(new OtcInvoiceButtonListener(this, 3));
        this.regInvPosButton.setOnClickListener(new OtcInvoiceButtonListener(this, 4));
        this.addInvoiceFab.setOnClickListener(new OtcInvoiceButtonListener(this, 5));
        this.addInvoicePosFab.setOnClickListener(new OtcInvoiceButtonListener(this, 6));
        this.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Marks every row with the box state and then rebinds to redraw. invoiceDetails
                // must be non-null, which holds after loadInvoice or the two-argument constructor.
                Iterator<OtcInvoiceDetailModel> iterator = invoiceDetails.iterator();

                while (iterator.hasNext()) {
                    OtcInvoiceDetailModel model = iterator.next();
                    model.isSelected = isChecked;
                }

                OtcInvoiceFragment.this.bindInvoice(OtcInvoiceFragment.this.currentInvoice, OtcInvoiceFragment.this.invoiceDetails);
            }
        });
        this.deleteAllButton.setOnClickListener(new OtcInvoiceButtonListener(this, 7));
        this.closeSelectionButton.setOnClickListener(new OtcInvoiceButtonListener(this, 8));
        // Bind to the payment proxy service of the POS terminal
        if (Utils.isA80Model()) {
            Log.i("MainActivity", "initService()");
            this.serviceConnection = new ProxyServiceConnection();
            // An explicit class name targets the payment app's proxy service directly.
            Intent serviceIntent = new Intent();
            serviceIntent.setClassName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy");
            // Only A80 binds, so proxyService stays null on other models.
            boolean ret = this.requireContext().bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            Log.i("MainActivity", "initService() bound value: " + ret);
        }

        return root;
    }

    @Override
    public final void onDestroy() {
        // serviceConnection is set only when the A80 bind ran, so other models skip the unbind.
        // Clearing it afterwards stops a second unbind.
        if (this.serviceConnection != null) {
            this.requireContext().unbindService(this.serviceConnection);
        }

        this.serviceConnection = null;
        super.onDestroy();
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment. In that case
     * currentInvoice stays null until loadInvoice creates one.
     */
    public OtcInvoiceFragment() {
    }

    public OtcInvoiceFragment(OtcInvoiceRequestModel requestModel, ArrayList<OtcInvoiceDetailModel> detailModel) {
        // Only stores the models. Binding waits for onResume, when the views exist.
        this.currentInvoice = requestModel;
        this.invoiceDetails = detailModel;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.currentInvoice != null) {
            this.bindInvoice(this.currentInvoice, this.invoiceDetails);
        }

        PosReceiver.getInstance().addOnPropertyChangedCallback(this.propertyChangeListener);
        // Calling notifyChange replays any event stored while the fragment was paused, but only
        // once an invoice has been saved. Before that, there is nothing to settle.
        if (this.saveResponse != null) {
            PosReceiver.getInstance().notifyChange();
        }

    }

    /**
     * Needs AppSession.loginResponse to be non-null for the store name.
     */
    public final void printCheckPaper() {
        // Starts the payment app's service with the "checkPaper" extra and the store name, through
        // IntentLauncher.
        Intent printIntent = new Intent();
        printIntent.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
        printIntent.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
        printIntent.putExtra("checkPaper", "checkPaper");
        IntentLauncher.startService(requireContext(), printIntent);
    }

    public final void resetInvoice() {
        // The old model gets its TotalPrice cleared and is notified before being replaced, so
        // views still observing it stop showing the old total. The new model starts with Id 0 and
        // an empty detail list, and is then bound and rebound to the layout variable.
        this.saveResponse = null;
        this.currentInvoice.TotalPrice = null;
        this.currentInvoice.notifyChange();
        this.currentInvoice = new OtcInvoiceRequestModel();
        this.currentInvoice.Id = 0L;
        this.invoiceDetails = new ArrayList<>();
        binding.invalidateAll();
        binding.setVariable(20, this.currentInvoice);
        this.bindInvoice(this.currentInvoice, this.invoiceDetails);
    }

    /**
     * On the P1000 model, the payment app starts with no result callback. On the A80 model, it
     * starts for result code 1. On any other model, nothing happens. Both branches need a non-null
     * TotalPrice, and the P1000 branch also needs a logged-in session for the store name.
     */
    public final void startPayment() {
        Intent intentTrans;
        if (Utils.isP1000Model()) {
            intentTrans = new Intent("com.pec.smartpos.cpsdk");
            intentTrans.putExtra("transactionType", "Sale");
            intentTrans.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
            intentTrans.putExtra("AM", currentInvoice.TotalPrice.toString());
            intentTrans.putExtra("paymentType", "CARD");
            startActivity(intentTrans);
        } else if (Utils.isA80Model()) {
            // Each attempt, including a retry from a dialog, sends a new random ResNum, so no two
            // payment requests share a reference.
            String uuid = UUID.randomUUID().toString();
            intentTrans = new Intent();
            intentTrans.putExtra("Amount", this.currentInvoice.TotalPrice.toString());
            intentTrans.putExtra("ResNum", uuid);
            intentTrans.putExtra("AppId", "1");
            intentTrans.putExtra("Timer", 60000);
            intentTrans.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
            // Request code 1 must match the case that onActivityResult() handles.
            startActivityForResult(intentTrans, 1);
        }
    }

    /**
     * With no invoice, starts an empty one in place. Otherwise it opens OtcInvoiceAddFragment with
     * the current invoice and details.
     */
    public final void loadInvoice() {
        if (this.currentInvoice == null) {
            this.currentInvoice = new OtcInvoiceRequestModel();
            this.invoiceDetails = new ArrayList<>();
            bindInvoice(this.currentInvoice, this.invoiceDetails);

        } else {
            ((FragmentDisplayer) this.getActivity()).display(new OtcInvoiceAddFragment(this.currentInvoice, this.invoiceDetails), true);
        }
    }


    /**
     * Clears any earlier PeopleIdError and fixes the voucher type before saving. The progress bar
     * and disabled register button stay that way until OtcInvoiceSaveCallback handles the
     * response, which also receives printInvoiceAfter.
     */
    public final void submitInvoice(Boolean showPrint, boolean printInvoiceAfter) {
        currentInvoice.PeopleIdError = null;
        currentInvoice.VoucherTypeId = 1603;
        progressBar.setVisibility(View.VISIBLE);
        regInvButton.setEnabled(false);
        try {
            currentInvoice.ShowPrint = showPrint;
            InvoiceApi.getInstance(requireContext()).saveInvoice(currentInvoice, new OtcInvoiceSaveCallback(this, printInvoiceAfter));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONException goes to the caller. OtcSettlementCallback gets the fragment, the progress
     * dialog and the model, so it can act on the same dialog or resubmit the same data.
     */
    public final void settleInvoice(OtcInvoiceSettlementModel model, OperationDialog pd) throws JSONException {
        InvoiceApi.getInstance(requireContext()).settleInvoice(model, new OtcSettlementCallback(this, pd, model));
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_otc_inv, menu);
        MenuItem searchItem = menu.findItem(R.id.searchBarReg);
        // Expanding the search item hides the other items so the search field has the toolbar to
        // itself. Collapsing shows them again.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                OtcInvoiceFragment.setOtherMenuItemsVisible(OtcInvoiceFragment.this, menu, searchItem, false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                OtcInvoiceFragment.setOtherMenuItemsVisible(OtcInvoiceFragment.this, menu, searchItem, true);
                // Invalidating rebuilds the menu through onCreateOptionsMenu(), which restores the items' normal
                // state.
                getActivity().invalidateOptionsMenu();
                return true;
            }
        });
    }

    /**
     * Turns the raw binder into IProxyService. In the same process, queryLocalInterface returns
     * the local object. Otherwise the binder is wrapped in a Stub.Proxy that makes calls across
     * the process boundary.
     */
    public final class ProxyServiceConnection implements ServiceConnection {
        ProxyServiceConnection() {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder iservice) {
            IProxyService localInterface;
            if (iservice == null) {
                localInterface = null;
            } else {
                // The descriptor must match the one the service declares, or the query returns
                // null and the proxy wrapper is used instead.
                IInterface queried = iservice.queryLocalInterface("ir.sep.android.Service.IProxy");
                localInterface = queried instanceof IProxyService ? (IProxyService) queried : new IProxyService.Stub.Proxy(iservice);
            }
            OtcInvoiceFragment.this.proxyService = localInterface;
            Log.i("MainActivity", "onServiceConnected(): Connected");
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // After a disconnect, onActivityResult() shows its error toast until the service reconnects.
            OtcInvoiceFragment.this.proxyService = null;
            Log.i("MainActivity", "onServiceDisconnected(): Disconnected");
        }
    }
}
