// Stand-in for HMS Core tasks: work run off the main thread whose result or failure reaches the listeners on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successes = new ArrayList<>();
    private final List<OnFailureListener> failures = new ArrayList<>();
    private boolean done;
    private TResult result;
    private Exception error;

    /** Runs work on a background thread. */
    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        new Thread(() -> {
            try {
                T r = work.call();
                task.main.post(() -> task.finish(r, null));
            } catch (Exception e) { task.main.post(() -> task.finish(null, e)); }
        }).start();
        return task;
    }

    private void finish(TResult r, Exception e) {
        done = true;
        result = r;
        error = e;
        if (e == null) for (OnSuccessListener<TResult> l : successes) l.onSuccess(r);
        else for (OnFailureListener l : failures) l.onFailure(e);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (!done) successes.add(listener);
        else if (error == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!done) failures.add(listener);
        else if (error != null) main.post(() -> listener.onFailure(error));
        return this;
    }
}
