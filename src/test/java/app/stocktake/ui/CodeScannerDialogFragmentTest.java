/*
 * Drives the camera scan dialog that opens from the counting add screen, logged in as admin
 * against a stub server. It uses native graphics so that a real PNG can be decoded. frame writes a
 * QR image to a temporary file and names that file in the CodeScanner frame property, so each test
 * decides what the camera sees. Each test answers the activity's camera permission request by
 * hand. It then advances the main looper, which lets the scanner start or leaves it stopped.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;

import android.Manifest;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;

/** The scan dialog from the counting screen's search field: permission, camera frame, result, close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class CodeScannerDialogFragmentTest {
    /**
     * Holds the frame PNG; the folder and its file are removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started per test and stopped in tearDown; the login and the product search both talk to
        // it.
        server = StubServer.start();
        activity = login(server, "admin", "1234");
    }

    @After
    public void tearDown() {
        // Cleared so that a frame path set by one test, whose file is deleted with its folder, is
        // never read by a later test's scanner.
        System.clearProperty(CodeScanner.FRAME_PROPERTY);
        server.stop();
    }

    /**
     * The screen now in the activity's main container; clicks below replace it, so callers look it
     * up again after settling.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Opens counting, then its add screen, and clicks the scan icon of the search field. */
    private ProductCountingAddFragment openScanner() {
        current().requireView().findViewById(R.id.btn_menu_product_cnting).performClick();
        settle();
        // The counting screen's fabStr button is clicked twice; the cast below fails unless these
        // clicks leave the add screen current.
        current().requireView().findViewById(R.id.fabStr).performClick();
        settle();
        current().requireView().findViewById(R.id.fabStr).performClick();
        settle();
        ProductCountingAddFragment add = (ProductCountingAddFragment) current();
        TextInputLayout search = view(add, R.id.tilInvProductSearch);
        // The search field's start icon opens the scan dialog, which in turn asks for the camera
        // permission.
        search.findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        settle();
        return add;
    }

    private CodeScannerDialogFragment dialog(Fragment screen) {
        // Searches the fragments of the screen's own manager; it returns null once the dialog is
        // dismissed, which the granted test waits for.
        for (Fragment f : screen.getParentFragmentManager().getFragments())
            if (f instanceof CodeScannerDialogFragment)
                return (CodeScannerDialogFragment) f;
        return null;
    }

    private void frame(String text) throws Exception {
        // A 200 by 200 matrix, copied pixel by pixel into an opaque bitmap: black where a bit is
        // set, white elsewhere.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File f = tmp.newFile("frame.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner reads its camera frame from the file at this path.
        System.setProperty(CodeScanner.FRAME_PROPERTY, f.getAbsolutePath());
    }

    @Test
    public void grantedScanFillsTheSearchFieldAndCloses() throws Exception {
        frame("XYZ6260000000011ABCD");
        ProductCountingAddFragment add = openScanner();
        CodeScannerDialogFragment scanner = dialog(add);
        // The dialog requested exactly this permission through the activity; its request code is
        // passed back below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The shadow grant makes later permission checks pass; the callback reports the answer
        // with 0, the value of PackageManager.PERMISSION_GRANTED.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // The scanner starts its preview half a second after the grant.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(scanner.codeScanner.isPreviewActive());
        // The dialog removes itself after decoding the frame, and the preview is stopped with it.
        waitUntil(() -> dialog(add) == null);
        assertFalse(scanner.codeScanner.isPreviewActive());
        // The 20-character QR code was cut to its barcode 6260000000011, which the screen's search
        // found and selected.
        waitUntil(() -> "استامینوفن ۵۰۰".equals(add.productSearchInput.getText().toString()));
        // Selecting the found product also fills its product code.
        assertEquals("1001", add.productCodeInput.getText().toString());
        // The sale fee label (a FontTextView) draws Arabic-Indic digits and reads back Latin ones.
        waitUntil(() -> add.feeSaleText.length() > 0);
        assertEquals("12,000", add.feeSaleText.getText().toString());
        add.feeSaleText.measure(0, 0);
        assertEquals("١٢,٠٠٠", add.feeSaleText.getLayout().getText().toString());
    }

    @Test
    public void deniedCameraLeavesTheScannerStopped() throws Exception {
        ProductCountingAddFragment add = openScanner();
        CodeScannerDialogFragment scanner = dialog(add);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, and the shadow application is never granted the
        // camera here; no frame property is set either.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        // No scanner object is created after a denial, yet the dialog stays added rather than
        // closing.
        assertNull(scanner.codeScanner);
        assertTrue(scanner.isAdded());
    }
}
