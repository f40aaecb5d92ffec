/*
 * Sets up process-wide state when the app starts: it initialises GlobalData, configures the shared
 * Universal Image Loader, and keeps the AppManager and the application context in static fields
 * for other code to read. exit() uses that stored AppManager to close all activities before it
 * ends the process.
 */
package com.zalvanix.buyerapp;

import android.app.Application;
import android.content.Context;

import com.zalvanix.buyerapp.util.AppManager;
import com.zalvanix.buyerapp.util.HCLog;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class BuyerApplication extends Application {


    public static AppManager appManager;

    public static void initImageLoader(Context context) {
        String cachePath = StorageUtils.getOwnCacheDirectory(context, "haoche51/Cache").getPath();
        HCLog.d("cacheDir", cachePath);
        // Five loader threads run below normal priority. Only one decoded size of each image is
        // kept in a 2 MB frequency-limited memory cache, and LIFO order loads the most recently
        // requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalData.init(getApplicationContext());

        initImageLoader(getApplicationContext());
        appManager = AppManager.getAppManager();
        context = getApplicationContext();
    }

    public static void exit() {
        appManager.finishAllActivity();
        System.exit(0);
    }

    /**
     * Stays null until onCreate runs, so getContext returns null before then.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }


}
