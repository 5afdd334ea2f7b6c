/*
 * Loads images for ImageViews in three steps: the in-memory map, then a file in the app's cache
 * folder, then the network. Disk and network work runs on a shared pool of three threads, and the
 * result is set on the main thread. The weak map remembers the latest URL asked for each view, so
 * a slow download for an earlier URL does not overwrite a newer one.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the main thread: the placeholder first, then the
 * image, kept in memory and in the app's cache folder.
 */
public class ImageLoader {

    /**
     * memoryCache and the executor are static and shared by all ImageLoader instances; the map is
     * synchronized because the pool threads write to it.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Views are weak keys, so a view that is gone stops being held here. Each view keeps only its
     * most recent URL.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void DisplayImage(final String url, int stubResId, final ImageView imageView) {
        // 0 means no placeholder, so the view keeps its current image while loading.
        if (stubResId != 0) {
            imageView.setImageResource(stubResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is recorded before the cache check, so a later hit or download for this view
        // wins over an earlier pending one.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        // A memory hit is set right away on the calling thread, which must be the main thread
        // because views are touched here.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // If loading fails, nothing is cached and the view keeps its placeholder.
                final Bitmap loaded = load(url);
                if (loaded == null) return;
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a view asked for URL A and then URL B. When A finishes, the map
                        // holds B, so A's bitmap is cached but not shown.
                        if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        // The file is named after url.hashCode(), so the same URL maps to the same file across
        // calls and instances.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            // The download happens only when no file exists; after that the bitmap is decoded from
            // disk.
            if (!file.exists()) {
                InputStream in = new URL(url).openStream();
                FileOutputStream out = new FileOutputStream(file);
                Utils.CopyStream(in, out);
                out.close();
                in.close();
            }
            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // The file is deleted on any exception, so a partial download is fetched again on the
            // next call.
            file.delete();
            return null;
        }
    }
}
