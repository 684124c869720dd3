package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.callbacks.SwitchCallback;
import calendar.DateDefaults;
import app.network.ExceptionLogApi;
import ir.lanrizo.stocktakenovin.models.ExceptionReqModel;

import java.io.File;
import java.io.FileWriter;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Context context;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StackTraceElement[] stackTrace = ex.getStackTrace();
        String report;
        if (stackTrace == null) {
            report = "";
        } else {
            StringBuilder trace = new StringBuilder();
            for (StackTraceElement element : stackTrace) {
                trace.append(element.toString());
                trace.append("\n");
            }
            report = trace.toString();
        }

        report = ex + "\n ****** Stacktrace: ******\n" + report + (ex.getCause() == null ? "" : "Caused by: " + ex.getCause());

        StringBuilder message = new StringBuilder();

        String deviceId;

        Context context = this.context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice = telephonyManager.getDeviceId();

            if (tmDevice != null) {
                deviceId = tmDevice;
            } else {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
        } else {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        message.append("*** " + deviceId + " *** msg: " + ex.getMessage());

        ExceptionReqModel req = new ExceptionReqModel();
        req.Exception = report;
        req.Message = message.toString();

        try {
            File log = new File(context.getExternalCacheDir(), "log.txt");
            if (!log.exists()) {
                log.createNewFile();
            }
            FileWriter fw = new FileWriter(log, true);

            fw.append(".....................").append(new DateDefaults().currentDate()).append("......................");
            fw.append(req.Message);
            fw.append("\n");
            fw.append(req.Exception);
            fw.append("\n");
            fw.flush();
            fw.close();

            if (ExceptionLogApi.instance == null) {
                ExceptionLogApi.instance = new ExceptionLogApi(context);
            }

            ExceptionLogApi.instance.logException(req, new SwitchCallback(11));

        } catch (Exception ioe) {
            ioe.printStackTrace();
            System.exit(1);
        }
    }

    public CrashReporter(Context ctx) {
        this.context = ctx;
    }
}
