package com.renralia.crm.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置
 */
public class BitmapUtil {

    /**
     * Options without a placeholder: the view keeps what it shows until the image arrives.
     */
    public static DisplayImageOptions setConfigOfBitmap(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Shows placeholderRes while loading, for an empty url and when loading fails.
     */
    public static DisplayImageOptions setConfigOfBitmap(Context context, int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
