/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it. It also builds one Volley image loader lazily on first request.
 */
package com.dorvanix.unicornradio.assets;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    private static AppController instance;

    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * One image loader over one request queue, with a memory cache of the last bitmaps
     */
    public ImageLoader getImageLoader() {
        // Built on the first call and reused after that, so every caller shares one request queue
        // and one bitmap cache.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                // sizeOf is not overridden, so LruCache counts entries: at most 20 bitmaps are
                // held, and the least recently used is dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
