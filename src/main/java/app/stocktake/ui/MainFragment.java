/*
 * Builds the home screen and gives every menu button and card a NavigationClickListener with its
 * own code. The toolbar's navigation icon reveals a front layer. Visibility follows the login's
 * claims through hasClaim. Menu buttons for missing claims become GONE, while cards become
 * INVISIBLE and keep their place in the layout. Receipt settlement entries also need an A80 or
 * P1000 device. In the bottom navigation, menu_control does nothing and the other listed items
 * only show a toast with their title.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import app.base.BaseFragment;
import app.listener.IconRevealListener;
import app.session.AppSession;
import app.util.Utils;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ClaimInfoModel;

public final class MainFragment extends BaseFragment {
    public MainFragment() {
        // setup() from BaseFragment runs at construction time, before onCreate and onCreateView.
        setup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewGroup = inflateWithAppBar(R.layout.fragment_main, R.id.app_bar_pIns, false);
        Toolbar toolbar = viewGroup.findViewById(R.id.app_bar_pIns);
        // IconRevealListener gets the front layer, an interpolator, and both the menu and close
        // icons when it is built.
        toolbar.setNavigationOnClickListener(new IconRevealListener(getContext(), viewGroup.findViewById(R.id.LLFrontLayer), new AccelerateDecelerateInterpolator(), getContext().getResources().getDrawable(R.drawable.ic_menu), getContext().getResources().getDrawable(R.drawable.ic_close_menu)));

        MaterialButton btnMenuRegInv = viewGroup.findViewById(R.id.btn_menu_regInv);
        // A hidden button still gets its listener below. Hiding is the only thing that keeps it
        // from being tapped.
        if (!hasClaim("FormBuyFactor")) {
            btnMenuRegInv.setVisibility(View.GONE);
        }
        // NavigationClickListener tells entries apart only by these codes. Menu buttons use 0 and
        // 7 to 13, and cards use 1 to 6, 14 and 15.
        btnMenuRegInv.setOnClickListener(new NavigationClickListener(this, 0));

        MaterialButton btnStoreTransfer = viewGroup.findViewById(R.id.btn_menu_store_transfer);
        if (!hasClaim("FormRepositoryTransferVoucher")) {
            btnStoreTransfer.setVisibility(View.GONE);
        }
        btnStoreTransfer.setOnClickListener(new NavigationClickListener(this, 7));

        MaterialButton btnProductCounting = viewGroup.findViewById(R.id.btn_menu_product_cnting);
        if (!hasClaim("FormRepositoryFirstPeriodVoucher")) {
            btnProductCounting.setVisibility(View.GONE);
        }
        btnProductCounting.setOnClickListener(new NavigationClickListener(this, 8));

        MaterialButton btnProductReg = viewGroup.findViewById(R.id.btn_menu_product_reg);
        if (!hasClaim("FormProduct")) {
            btnProductReg.setVisibility(View.GONE);
        }
        btnProductReg.setOnClickListener(new NavigationClickListener(this, 9));

        MaterialButton btnOtcInv = viewGroup.findViewById(R.id.btn_menu_otc_inv);
        if (!hasClaim("FormSaleFactorOTC")) {
            btnOtcInv.setVisibility(View.GONE);
        }
        btnOtcInv.setOnClickListener(new NavigationClickListener(this, 10));

        MaterialButton btnReceiptSettlement = viewGroup.findViewById(R.id.btn_RecieptSettlement);
        // Shown only if the FormRepositoryFirstPeriodVoucher claim is held and the device is an
        // A80 or a P1000. For example, with the claim on another model the test is !true ||
        // !false, which is true, so the button is hidden.
        if (!hasClaim("FormRepositoryFirstPeriodVoucher") || !(Utils.isA80Model() || Utils.isP1000Model())) {
            btnReceiptSettlement.setVisibility(View.GONE);
        }
        btnReceiptSettlement.setOnClickListener(new NavigationClickListener(this, 11));

        // Settings and logout have no claim check, so this code never hides them.
        MaterialButton btnSettings = viewGroup.findViewById(R.id.btnMenuSettings);
        btnSettings.setOnClickListener(new NavigationClickListener(this, 12));
        MaterialButton btnLogout = viewGroup.findViewById(R.id.btnMenuLogout);
        btnLogout.setOnClickListener(new NavigationClickListener(this, 13));

        // ----------------- Cards
        LinearLayout LLProductInvoice = viewGroup.findViewById(R.id.LLProductInvoice);
        // Cards use INVISIBLE instead of GONE, so a hidden card still takes up its space and the
        // other cards keep their positions.
        if (!hasClaim("FormBuyFactor")) {
            LLProductInvoice.setVisibility(View.INVISIBLE);
        }
        LLProductInvoice.setOnClickListener(new NavigationClickListener(this, 14));

        LinearLayout LLStoreTransfer = viewGroup.findViewById(R.id.LLStoreTransfer);
        if (!hasClaim("FormRepositoryTransferVoucher")) {
            LLStoreTransfer.setVisibility(View.INVISIBLE);
        }
        LLStoreTransfer.setOnClickListener(new NavigationClickListener(this, 15));


        LinearLayout LLProductCounting = viewGroup.findViewById(R.id.LLProductCounting);
        if (!hasClaim("FormRepositoryFirstPeriodVoucher")) {
            LLProductCounting.setVisibility(View.INVISIBLE);
        }
        LLProductCounting.setOnClickListener(new NavigationClickListener(this, 1));

        LinearLayout LLProductRegistration = viewGroup.findViewById(R.id.LLProductRegistration);
        if (!hasClaim("FormProduct")) {
            LLProductRegistration.setVisibility(View.INVISIBLE);
        }
        LLProductRegistration.setOnClickListener(new NavigationClickListener(this, 2));

        LinearLayout LLOtcInv = viewGroup.findViewById(R.id.LLOtcInv);
        if (!hasClaim("FormSaleFactorOTC")) {
            LLOtcInv.setVisibility(View.INVISIBLE);
        }
        LLOtcInv.setOnClickListener(new NavigationClickListener(this, 3));

        // The edit product and receipt product cards have no claim check.
        LinearLayout LLEditProdcut = viewGroup.findViewById(R.id.LLEditProduct);
        LLEditProdcut.setOnClickListener(new NavigationClickListener(this, 4));

        LinearLayout LLReceiptSettlement = viewGroup.findViewById(R.id.LLReceitSettlement);
        if (!hasClaim("FormRepositoryFirstPeriodVoucher") || !(Utils.isA80Model() || Utils.isP1000Model())) {
            LLReceiptSettlement.setVisibility(View.INVISIBLE);
        }
        LLReceiptSettlement.setOnClickListener(new NavigationClickListener(this, 5));

        LinearLayout LLReceiptProduct = viewGroup.findViewById(R.id.LLReceiptProduct);
        LLReceiptProduct.setOnClickListener(new NavigationClickListener(this, 6));

        BottomNavigationView bnvMenu = viewGroup.findViewById(R.id.nav_view);
        // Every item returns true, so each tap marks the item as selected, including ids that
        // match no case.
        bnvMenu.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() { @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_control:
                    break;
                case R.id.menu_base_info:
                    Toast.makeText(getContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_report:
                    Toast.makeText(getContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_inventory:
                    Toast.makeText(getContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_invoice_cartable:
                    Toast.makeText(getContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }});

        return viewGroup;
    }

    /**
     * Left empty, so this fragment adds no options menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Returns false when the login response, its Data or its Claims list is null. Otherwise it
     * returns true only if some ClaimTitle equals the argument exactly. equals is case-sensitive,
     * so "formproduct" would not match "FormProduct".
     */
    public static boolean hasClaim(String title) {
        if (AppSession.loginResponse == null || AppSession.loginResponse.Data == null || AppSession.loginResponse.Data.Claims == null) {
            return false;
        }
        for (ClaimInfoModel claim : AppSession.loginResponse.Data.Claims) {
            if (claim.ClaimTitle.equals(title)) return true;
        }
        return false;
    }
}
