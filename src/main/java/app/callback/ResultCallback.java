/*
 * Lifecycle callbacks for a request yielding T: its start with a handle, each result, an error,
 * completion.
 */
package app.callback;

import com.loopj.android.http.RequestHandle;

public interface ResultCallback<T> {
        void onStart(RequestHandle requestHandle);

        void onComplete();

        void onError(Throwable error);

        void onNext(T result);
    }
