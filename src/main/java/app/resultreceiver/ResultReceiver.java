/*
 * Passes integer results and a Bundle between processes as a Parcelable. Writing it to a Parcel
 * sends a binder whose send calls are forwarded to onReceiveResult. Reading it from a Parcel wraps
 * the received binder as an IResultReceiver. Subclasses override onReceiveResult to handle
 * results.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

public class ResultReceiver implements Parcelable{
    public IResultReceiver mReceiver;
    public final Handler mHandler = null;

    public class MyRunnable implements Runnable {
        public final int mResultCode;
        public final Bundle mResultData;

        public MyRunnable(int resultCode, Bundle resultData) {
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.mResultCode, this.mResultData);
        }
    }

    public class MyResultReceiver extends IResultReceiver.Stub {
        public MyResultReceiver() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.mHandler;
            if (handler != null) {
                handler.post(ResultReceiver.this.new MyRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }
    /**
     * Does nothing here, so results are dropped unless a subclass overrides it.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes create only one local stub, and every later write sends
        // that same binder.
        synchronized (this) {
            if (this.mReceiver == null) {
                this.mReceiver = new MyResultReceiver();
            }
            dest.writeStrongBinder(this.mReceiver.asBinder());
        }
    }

    public ResultReceiver(Parcel in) {
        // asInterface wraps the binder read from the Parcel, so calls on mReceiver reach whichever
        // receiver wrote it.
        this.mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
}
