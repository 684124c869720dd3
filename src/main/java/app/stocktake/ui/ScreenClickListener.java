/*
 * Handles clicks on ProductReceiveFragment's controls by action code. Action 0 opens a code
 * scanner dialog, action 1 searches or fills a product depending on the search field's tag, and
 * any other value asks for exit confirmation through a DialogButtonListener.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ScreenClickListener implements View.OnClickListener {

    public final int action;
    public final ProductReceiveFragment screen;

    public ScreenClickListener(ProductReceiveFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                CodeScannerDialogFragment scannerDialog = new CodeScannerDialogFragment();
                // Scan results go back to the screen through ReceiveListener with action 6.
                scannerDialog.scanCallback = new ReceiveListener(screen, 6);
                scannerDialog.show(screen.getParentFragmentManager(), "");
                break;
            case 1:
                ProductReceiveFragment screen = this.screen;
                // ReceiveClickListener restores the "search" tag after adding an item; any other
                // tag calls fillProduct(null), and a null tag would throw on toString.
                if (screen.searchLayout.getTag().toString().equals("search")) {
                    screen.searchProducts();
                } else {
                    screen.fillProduct(null);
                }
                break;
            default:
                DialogButtonListener dialogListener = new DialogButtonListener(1, this.screen);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.screen.requireContext());
                builder.setMessage("آیا می خواهید خارج شوید؟");
                builder.setPositiveButton("بله", dialogListener);
                builder.setNegativeButton("خیر", dialogListener);
                builder.show();
        }
        return;
    }
}
