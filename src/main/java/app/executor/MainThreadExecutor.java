package app.executor;

import android.os.Looper;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * A {@link TaskExecutor} subclass that posts runnables to Android's main thread through a
 * lazily created handler.
 */
public final class MainThreadExecutor extends TaskExecutor
{
    // Runs commands on the main thread
    public static final Executor mainThreadExecutor = new Executor()
    {
        @Override
        public void execute(Runnable runnable)
        {
            // Each execute goes through getDefault, so the first use creates the singleton.
            MainThreadExecutor.getDefault().postToMainThread(runnable);
        }
    };

    public final DefaultTaskExecutor helper = new DefaultTaskExecutor();

    public static volatile MainThreadExecutor instance;

    @Override
    public final boolean isMainThread()
    {
        // Returns true only when called on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void postToMainThread(Runnable command)
    {
        // The helper creates its main-thread handler once, on the first post.
        this.helper.postToMainThread(command);
    }

    @Override
    public final void executeOnDiskIO(Runnable command)
    {
        this.helper.executeOnDiskIO(command);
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
