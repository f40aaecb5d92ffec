package com.zalvanix.buyerapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalvanix.buyerapp.entity.HCLocationEntity;

/**
 * skeleton
 */
public class HCPollService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new HCServiceBinder();
    }

    public class HCServiceBinder extends Binder {

        public HCLocationEntity getBaiduLocation() {
            return null; // skeleton
        }
    }
}
