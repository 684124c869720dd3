/*
 * Checks that the transfer add screen fills in a product from a camera scan. The test draws a QR
 * code into a PNG file, points CodeScanner's frame property at that file and grants the camera
 * permission. It then opens the add-line screen and taps the search field's scan icon. The product
 * found from the scanned text fills the code field and the line's detail. tearDown stops the
 * server and clears the property so later tests do not read the frame.
 */
package app.stocktake.ui;

import static app.stocktake.ui.StoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;

import com.budiyev.android.codescanner.CodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;

/** Transfer's add screen finds a product by a scanned code (the camera frame is an image file; native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferScanTest {
    /**
     * Started inside the test and stopped in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(CodeScanner.FRAME_PROPERTY);
    }

    @Test
    public void aScannedCodeFindsTheProduct() throws Exception {
        server = StubServer.start();
        MainActivity activity = login(server, "clerk", "1111");
        // The payload wraps a 13-digit code in other characters, and the screen still finds the
        // product, as the asserts below show.
        BitMatrix m = new QRCodeWriter().encode("XYZ6260000000035ABCD", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the bit matrix into black and white ARGB pixels; native graphics mode lets the
        // bitmap be written out as a real PNG.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property gives CodeScanner the file to read as its frame, instead of a live camera
        // frame.
        System.setProperty(CodeScanner.FRAME_PROPERTY, f.getAbsolutePath());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        TransferFragment screen = openFromHome(activity, R.id.btn_menu_store_transfer);
        // Two taps: the first creates the voucher header and the second opens the add-line screen.
        view(screen, R.id.fabStr).performClick();
        settle();
        view(screen, R.id.fabStr).performClick();
        settle();
        AddTransferProductFragment add = (AddTransferProductFragment) current(activity);
        waitUntil(() -> add.progressBar.getVisibility() == View.GONE);
        view(add, R.id.tilInvProductSearch).findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        settle();
        // The scanner starts its preview half a second after it shows.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> "2001".equals(add.productCodeInput.getText().toString()));
        // The scan fills the form field with product code 2001 and sets the line's product id to
        // 103.
        assertEquals(103, add.detail.ProductId);
    }
}
