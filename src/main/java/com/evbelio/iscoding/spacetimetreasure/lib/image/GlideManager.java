/*
 * Gives one shared, stateless access point for loading a remote image url into an ImageView with
 * Glide, created lazily on first request.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载(Glide)
 */
public class GlideManager {
    private static GlideManager sInstance;

    private GlideManager() {
    }

    public static GlideManager getsInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (GlideManager.class) {
                if (sInstance == null) {
                    sInstance = new GlideManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载网络图片到ImageView
     */
    public void loadImageView(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk, so a repeat load of the same url can skip the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
