/*
 * Installs a CrashReporter, built from the application context, as the default uncaught-exception
 * handler when the process starts.
 */
package ir.lanrizo.stocktakenovin;

import android.app.Application;

import app.util.CrashReporter;

public class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        Thread.UncaughtExceptionHandler crashReporter = new CrashReporter(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);

    }
}
