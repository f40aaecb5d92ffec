/*
 * Home screen hosting BuyVehicleFragment. It binds HCPollService so others can reach the location
 * binder through getServiceBinder, and listens for the "seeAllVehicles" broadcast. It also opens
 * the page that matches the push type in the launch intent or in a later intent. The binding and
 * the receiver set up in onCreate are released in onDestroy.
 */
package com.zalvanix.buyerapp.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalvanix.buyerapp.HCPollService;
import com.zalvanix.buyerapp.MessageReceiver;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.fragment.BuyVehicleFragment;
import com.zalvanix.buyerapp.util.AppManager;
import com.zalvanix.buyerapp.util.HCUtils;

/**
 * 首页：买车列表；绑定HCPollService取定位，推送的hcPushType打开对应页面
 */
public class MainActivity extends FragmentActivity {
    /**
     * Null until the service connects and again after it disconnects, so callers of
     * getServiceBinder must handle null.
     */
    private HCPollService.HCServiceBinder mServiceBinder;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because HCPollService.onBind returns an HCServiceBinder.
            mServiceBinder = (HCPollService.HCServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBinder = null;
        }
    };

    /**
     * 其它页面的“查看全部车型”：同买车列表空页面的查看全部车型按钮
     */
    private BroadcastReceiver mSeeAllReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Relies on the buy-car list's empty-view button being in this activity's view tree
            // when the broadcast arrives.
            findViewById(R.id.btn_buycar_empty_seeallcar).performClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_main_content, BuyVehicleFragment.newInstance()).commit();
        }
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later through
        // mConnection, not during this call.
        bindService(new Intent(this, HCPollService.class), mConnection, Context.BIND_AUTO_CREATE);
        HCUtils.registerReceiver(mSeeAllReceiver, new IntentFilter("seeAllVehicles"));
        // Handles a push that launched the activity.
        openPushPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see the latest push rather than the
        // launch intent.
        setIntent(intent);
        openPushPage(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up, before super.onDestroy.
        unbindService(mConnection);
        HCUtils.unregisterReceiver(mSeeAllReceiver);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 推送消息：便宜车打开便宜车列表，订阅打开订阅页
     */
    private void openPushPage(Intent intent) {
        // A missing extra reads as 0; any type other than the two below opens nothing.
        int pushType = intent.getIntExtra("hcPushType", 0);
        if (pushType == MessageReceiver.TYPE_CHEAPVEHICLE) {
            startActivity(new Intent(this, CheapVehicleListActivity.class));
        } else if (pushType == MessageReceiver.TYPE_SUBSCRIBE) {
            startActivity(new Intent(this, SubscribeActivity.class));
        }
    }

    public HCPollService.HCServiceBinder getServiceBinder() {
        return mServiceBinder;
    }

    /**
     * 订阅动画飞向的位置：窗口右下角
     */
    public int[] getProfileLocation() {
        View decorView = getWindow().getDecorView();
        // Width and height of the decor view, used as the x and y of its bottom-right corner.
        return new int[] { decorView.getWidth(), decorView.getHeight() };
    }
}
