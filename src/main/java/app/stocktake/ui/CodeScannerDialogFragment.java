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

import com.budiyev.android.codescanner.CodeScannerView;

import ir.lanrizo.stocktakenovin.R;

import java.util.Arrays;

import app.listener.ResultListener;
import app.util.Utils;
import compat.PermissionHelper;
import scanner.DecodeListener;
import scanner.ScannerSession;

/**
 * Camera code-scanning dialog. Callers set scanCallback before showing it.
 */
public final class CodeScannerDialogFragment extends androidx.fragment.app.c_2 {

   public ResultListener scanCallback;
   public com.budiyev.android.codescanner.a_2 codeScanner;



   public CodeScannerDialogFragment() {
   }



   @Override
   public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
   }

   // Starts scanning, or asks for the camera permission first.
   @Override
   public final void B() {
      this.D = true;
      // On the P1000 model, no camera check or scanner start happens here.
      boolean isP1000 = Utils.isP1000Model();
      if (!isP1000) {
         Context context = this.g();
         // -1 is the denied result of the permission check for this process.
         if (context.checkPermission("android.permission.CAMERA", android.os.Process.myPid(),
                 android.os.Process.myUid()) == -1) {
            androidx.fragment.app.f activity = this.g();
            String[] permissions = {"android.permission.CAMERA"};
            if (TextUtils.isEmpty(permissions[0])) {
               throw new IllegalArgumentException("Permission request for permissions "
                       + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            if (activity instanceof PermissionHelper.RequestCodeValidator) {
               activity.r();
            }
            // 123 is the request code that A matches before starting the scanner.
            activity.requestPermissions(permissions, 123);
         } else {
            this.startScanner();
         }

      }
   }

   public final void startScanner() {
      // Needs the dialog view to exist; the scanner view comes from code_scanner_dialog.
      CodeScannerView scannerView = (CodeScannerView) this.F.findViewById(R.id.scanner_view);
      // Created once and reused when this runs again, for example after a permission grant.
      if (this.codeScanner == null) {
         this.codeScanner = new com.budiyev.android.codescanner.a_2(this.g(), scannerView);
      }

         com.budiyev.android.codescanner.a_2 current = this.codeScanner;
         DecodeListener listener = new DecodeListener() {};
         // The listener is changed under current.a. When current.t is set, the running session's
         // decoder gets the new listener too, instead of keeping the old one.
         synchronized (current.a) {
            current.q = listener;
            if (current.t) {
                ScannerSession session = current.r;
                if (session != null) {
                    session.decoder.callback = listener;
               }
            }
         }

         (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
               CodeScannerDialogFragment.this.codeScanner.f();
            }
         }, 500L);
   }


    @Override
    public final void D() {
        super.D();
        this.F.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CodeScannerDialogFragment.this.F.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

   // Stops the preview and releases the scanner.
   @Override
   public final void z() {
      // There is nothing to release if the scanner was never created, as when permission was
      // denied.
      if (this.codeScanner != null) {
         this.codeScanner.h();
         com.budiyev.android.codescanner.a_2 current = this.codeScanner;
         if (current.t) {
            if (current.z) {
               current.h();
            }

            current.b();
         }
      }

      this.D = true;
   }

   @Override
   public final void A(int requestCode, String[] permissions, int[] grantResults) {
      switch(requestCode) {
         case 123:
            // An empty result array, as from a cancelled request, counts as denied; 0 is the
            // granted value. Toast length 1 is the long duration.
            if (grantResults.length > 0 && grantResults[0] == 0) {
               this.startScanner();
            } else {
               Toast.makeText(this.g(), "Camera permission denied", 1).show();
            }
         // Case 123 falls through to this empty default.
         default:
      }
   }

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.code_scanner_dialog, container, false);
        ((AppCompatImageView) view.findViewById(R.id.img_dlg_close))
                .setOnClickListener(new ActionClickListener(0, this));
        return view;
    }
}
