/*
 * Base for screens with the shared title bar. onCreate inflates the common frame, inflates the
 * subclass layout into its content area, injects views, and makes back call finish. It then calls
 * initTitleBar and initViews in that order, so both hooks can rely on the subclass layout and
 * injected views existing. The activity is registered with AppManager from onCreate until
 * onDestroy.
 */
package com.zalvanix.buyerapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.util.AppManager;

/**
 * 带标题栏的Activity基类：标题栏（返回、标题、右侧按钮）下面是子类的布局
 */
public abstract class HCCommonTitleActivity extends FragmentActivity {
    private ViewGroup mRootView;

    /**
     * Layout resource that is inflated into frame_common_content under the title bar.
     */
    abstract int getContentViewResouceId();

    abstract void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv);

    abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // 标题栏由自己的布局提供
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Has to follow requestWindowFeature, which Android rejects once content has been set.
        setContentView(R.layout.activity_common_title);
        mRootView = (ViewGroup) findViewById(R.id.frame_common_root);
        // Attached under frame_common_content, so the subclass's ids are found through the
        // activity's own findViewById.
        getLayoutInflater().inflate(getContentViewResouceId(), (ViewGroup) findViewById(R.id.frame_common_content));
        // Injecting after both inflations lets ButterKnife reach views from the subclass layout as
        // well.
        ButterKnife.inject(this);

        TextView backTv = (TextView) findViewById(R.id.tv_common_back);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTitleBar(backTv, (TextView) findViewById(R.id.tv_common_title),
                (TextView) findViewById(R.id.tv_common_right));
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view references so they are not held after destroy.
        ButterKnife.reset(this);
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 覆盖整个界面的根布局（FrameLayout），可以加入全屏引导
     */
    protected ViewGroup getmRootView() {
        return mRootView;
    }
}
