package app.executor;

import android.os.Looper;

import androidx.fragment.app.k_2;

import java.util.concurrent.Executor;

/**
 * A {@link k_2} subclass that posts runnables to Android's main thread through a
 * lazily created handler.
 */
public final class MainThreadExecutor extends k_2
{
    // Runs commands on the helper's executor
    public static final Executor mainThreadExecutor = new Executor()
    {
        @Override
        public void execute(Runnable runnable)
        {
            // Each execute goes through getDefault, so the first use creates the singleton.
            MainThreadExecutor.getDefault().helper.executor.execute(runnable);
        }
    };

    public final MainThreadHelper helper = new MainThreadHelper();

    public static volatile MainThreadExecutor instance;

    @Override
    public final boolean s()
    {
        // Returns true only when called on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void t(Runnable command)
    {
        MainThreadHelper helper = this.helper;
        if (helper.mainHandler == null)
        {
            synchronized (helper.lock)
            {
                // The null check is repeated under the lock so that concurrent first posts create
                // one handler, not several.
                if (helper.mainHandler == null)
                {
                    helper.mainHandler = MainThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        helper.mainHandler.post(command);
    }

    public static MainThreadExecutor getDefault()
    {
        if (instance != null)
        {
            return instance;
        }

        // The volatile field is rechecked under the class lock so that only one instance is ever
        // created.
        synchronized (MainThreadExecutor.class)
        {
            if (instance == null)
            {
                instance = new MainThreadExecutor();
            }
        }

        return instance;
    }
}
