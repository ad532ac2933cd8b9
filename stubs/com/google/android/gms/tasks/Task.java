// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which the registry does not serve.
// A result that completes once; listeners run on the main looper, also when added after completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult>
{
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    public static <T> Task<T> forResult(T result)
    {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception e)
    {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    public synchronized boolean isComplete() { return mComplete; }

    public synchronized boolean isSuccessful() { return mComplete && mException == null; }

    /**
     * Returns null while incomplete or after failure; the library throws IllegalStateException
     * when incomplete and RuntimeExecutionException when failed.
     */
    public synchronized TResult getResult() { return mResult; }

    public synchronized Exception getException() { return mException; }

    /**
     * The library's Task has no public setter; results are set through TaskCompletionSource.
     */
    public void setResult(TResult result) { finish(result, null); }

    public void setException(Exception e) { finish(null, e); }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener)
    {
        whenComplete(() -> { if (mException == null) listener.onSuccess(mResult); });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener)
    {
        whenComplete(() -> { if (mException != null) listener.onFailure(mException); });
        return this;
    }

    private void finish(TResult result, Exception e)
    {
        List<Runnable> pending;
        synchronized (this)
        {
            if (mComplete) throw new IllegalStateException("Task is already complete");
            mComplete = true;
            mResult = result;
            mException = e;
            pending = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Runnable r : pending) post(r);
    }

    private void whenComplete(Runnable r)
    {
        synchronized (this)
        {
            if (!mComplete) { mPending.add(r); return; }
        }
        post(r);
    }

    private static void post(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
