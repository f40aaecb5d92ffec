/*
 * Shows a single shared loading dialog, held in a static field so any screen can dismiss it, and a
 * one-off intro dialog for the cheap vehicle feature.
 */
package com.zalvanix.buyerapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;

import com.zalvanix.buyerapp.R;

/**
 * 加载进度框和便宜车引导框
 */
public class DialogUtils {
    /**
     * Holds the only open progress dialog, or null; dismissProgress does nothing when none is
     * showing.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * 同一时间只显示一个进度框
     */
    public static void showProgress(Activity activity) {
        dismissProgress();
        mProgressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.hc_progress_loading));
    }

    public static void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 介绍便宜车图标，点击关闭
     */
    public static Dialog showCheapVehicleIntro(Activity activity) {
        // final so the click listener can dismiss it; the dialog is also returned so the caller
        // can close it early.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cheap_intro);
        dialog.findViewById(R.id.linear_cheap_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
