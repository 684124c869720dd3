package app.stocktake.ui;

import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.waitUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.shadows.ShadowDialog;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;

/** Test support shared by the counting and transfer screens: finding screens and driving their form views. */
final class StoreScreens {

    private StoreScreens() {
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Opens a home menu entry and returns the screen it shows, once its stores have loaded. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openFromHome(MainActivity activity, int menuButton) {
        current(activity).requireView().findViewById(menuButton).performClick();
        settle();
        T screen = (T) current(activity);
        waitUntil(() -> screen.requireView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return screen;
    }

    /** Types into a store dropdown, then picks the index-th item of the filtered list shown. */
    static void pickFiltered(AutoCompleteTextView dropdown, String typed, int index) {
        dropdown.requestFocus();
        dropdown.setText(typed);
        waitUntil(() -> dropdown.getAdapter().getCount() < 3);
        dropdown.showDropDown();
        settle();
        dropdown.setListSelection(index);
        dropdown.performCompletion();
        settle();
    }

    /** Opens the date picker from the field's calendar icon and confirms the date it offers. */
    static void pickDate(TextInputLayout layout, MainActivity activity) {
        layout.findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        settle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Types a search text and presses the keyboard's search action. */
    static void search(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Clicks a button of the latest alert dialog (the exit confirmation). */
    static void answerLatestDialog(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** The list row at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
