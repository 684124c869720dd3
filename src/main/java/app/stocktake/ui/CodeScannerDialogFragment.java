/*
 * Shows a camera code scanner in a dialog and hands a decoded code back through scanCallback.
 * onResume checks the camera permission and either asks for it with request code 123 or calls
 * startScanner, and a granted answer in onRequestPermissionsResult also calls startScanner.
 * startScanner creates the CodeScanner once, attaches a ScanListener and starts the preview half a
 * second later. onPause stops the preview and releases the scanner's resources, so each resume
 * starts it again. The creator assigns scanCallback before showing the dialog, as
 * ProductCountingBarcodeListener does.
 */
package app.stocktake.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import ir.lanrizo.stocktakenovin.R;

import java.util.Arrays;

import app.listener.ResultListener;
import app.util.Utils;
import androidx.core.app.ActivityCompat;
import android.content.pm.PackageManager;

public final class CodeScannerDialogFragment extends androidx.fragment.app.DialogFragment {

   /**
    * Set by the creator after construction, since the constructor takes no arguments; the decode
    * path hands the result to it.
    */
   public ResultListener scanCallback;
   /**
    * Created on the first startScanner call and kept afterwards; onPause only releases its
    * resources, so a later startScanner reuses the same object and gives it a fresh decode
    * callback.
    */
   public CodeScanner codeScanner;



   public CodeScannerDialogFragment() {
   }



   @Override
   public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
   }

   // Starts scanning, or asks for the camera permission first.
   @Override
   public final void onResume() {
      super.onResume();
      // On the model that Utils.isP1000Model reports, this method neither checks the permission
      // nor starts the scanner.
      boolean isP1000 = Utils.isP1000Model();
      if (!isP1000) {
         Context context = this.requireActivity();
         // The camera permission is checked for this process.
         if (context.checkPermission("android.permission.CAMERA", android.os.Process.myPid(),
                 android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();
            String[] permissions = {"android.permission.CAMERA"};
            if (TextUtils.isEmpty(permissions[0])) {
               throw new IllegalArgumentException("Permission request for permissions "
                       + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // Lets an activity that implements the validator check request code 123 before the
            // request is made.
            if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
               activity.validateRequestPermissionsRequestCode(123);
            }
            // 123 is the request code that onRequestPermissionsResult matches before starting the
            // scanner; the fragment's own request sends the result back to this fragment.
            this.requestPermissions(permissions, 123);
         } else {
            this.startScanner();
         }

      }
   }

   public final void startScanner() {
      // requireView throws when the fragment has no view, so this must run after onCreateView and
      // before the view is destroyed; onResume and the permission result both fall in that span.
      CodeScannerView scannerView = (CodeScannerView) this.requireView().findViewById(R.id.scanner_view);
      if (this.codeScanner == null) {
         this.codeScanner = new CodeScanner(this.requireActivity(), scannerView);
      }

         // Each decoded code goes to scanCallback on the UI thread, then the dialog closes.
         this.codeScanner.setDecodeCallback(new ScanListener(this, this));

         (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
               // Reads codeScanner when the runnable fires 500 ms after posting, not when it was
               // posted.
               CodeScannerDialogFragment.this.codeScanner.startPreview();
            }
         }, 500L);
   }


    @Override
    public final void onStart() {
        super.onStart();
        // The listener removes itself on the first layout pass, so it fires once and changes
        // nothing else.
        this.requireView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CodeScannerDialogFragment.this.requireView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

   // Stops the preview and releases the scanner.
   @Override
   public final void onPause() {
      if (this.codeScanner != null) {
         // The preview is stopped before resources are released, and the object stays in
         // codeScanner for the next resume.
         this.codeScanner.stopPreview();
         this.codeScanner.releaseResources();
      }

      super.onPause();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 123 is handled; any other code does nothing.
      switch(requestCode) {
         case 123:
            // An empty result array, as from a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               this.startScanner();
            } else {
               Toast.makeText(this.requireActivity(), "Camera permission denied", Toast.LENGTH_LONG).show();
            }
         default:
      }
   }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself; the
        // close icon is wired to ActionClickListener with action 0.
        View view = inflater.inflate(R.layout.code_scanner_dialog, container, false);
        ((AppCompatImageView) view.findViewById(R.id.img_dlg_close))
                .setOnClickListener(new ActionClickListener(0, this));
        return view;
    }

    /**
     * Decode callback of the scanner: runs on the decoder's thread and posts the result to the UI
     * thread, where CallbackRunnable hands it to scanCallback and dismisses the dialog.
     */
    public static final class ScanListener implements DecodeCallback {
        /**
         * startScanner passes the same fragment for both outer and dialog.
         */
        public final CodeScannerDialogFragment outer;
        public final CodeScannerDialogFragment dialog;

        public ScanListener(CodeScannerDialogFragment outer, CodeScannerDialogFragment dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onDecoded(Result result) {
            // Each decoded code posts its own CallbackRunnable through a Handler bound to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, result));
        }
    }
}
