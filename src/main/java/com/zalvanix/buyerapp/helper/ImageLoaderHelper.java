/*
 * Shows a network image in an ImageView through the shared Universal Image Loader instance, using
 * one set of display options.
 */
package com.zalvanix.buyerapp.helper;

import android.widget.ImageView;

import com.zalvanix.buyerapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载
 */
public class ImageLoaderHelper {
    /**
     * The same placeholder is shown while loading, for an empty URL and on failure; images are
     * cached both in memory and on disk.
     */
    private static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_template)
            .showImageForEmptyUri(R.drawable.default_template)
            .showImageOnFail(R.drawable.default_template)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, mOptions);
    }
}
