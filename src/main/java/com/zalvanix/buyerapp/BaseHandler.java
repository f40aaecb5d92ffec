/*
 * Dispatches messages to an activity that the handler holds only through a weak reference, and
 * drops any message that arrives after that activity has been collected. Subclasses override the
 * two-argument handleMessage and can call it for the toast case. In that case obj supplies the
 * text and arg1 the Toast duration.
 */
package com.zalvanix.buyerapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T extends Activity> extends Handler {
    public static final int MESSAGE_TOAST = 10000;
    private WeakReference<T> reference = null;
    
    public BaseHandler(T activity) {
        reference = new WeakReference<T>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        T activity = reference.get();
        if (activity != null) {
            handleMessage(msg, activity);
        }
    }
    
    protected void handleMessage(Message msg, T activity) {
        switch (msg.what) {
            case MESSAGE_TOAST:
                Toast.makeText(activity, msg.obj.toString(), msg.arg1).show();
                break;
        }
    }
}
