// Stand-in for afinal's FinalBitmap, doing the real work: downloads an image over HttpURLConnection on a
// background thread, decodes it with BitmapFactory, keeps it in a memory LruCache and sets it on the view
// on the main thread; on failure it sets the fail image, if there is one.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
    private static FinalBitmap instance;
    private final Map<View, String> wanted = new WeakHashMap<View, String>();
    private ExecutorService pool;
    private LruCache<String, Bitmap> cache;
    private int threads = 3;
    private float memoryPercent = 0.2f;
    private int failImage;

    /**
     * The context is never used, and images are kept only in the in-memory LruCache, so they are
     * lost when the process ends; afinal's FinalBitmap also keeps downloaded images in a disk
     * cache.
     */
    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    public FinalBitmap configBitmapLoadThreadSize(int size) {
        threads = size;
        return this;
    }

    public FinalBitmap configMemoryCachePercent(float percent) {
        memoryPercent = percent;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        failImage = resId;
        return this;
    }

    public void display(View view, String url) {
        display(view, url, failImage);
    }

    /** As display(view, url), with failResId shown if the image cannot be had. */
    public void display(final View view, final String url, final int failResId) {
        init();
        wanted.put(view, url);
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            show(view, cached, failResId);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (conn.getResponseCode() / 100 == 2) {
                        byte[] data = FinalHttp.readAll(conn.getInputStream());
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (Objects.equals(url, wanted.get(view))) {
                    show(view, result, failResId);
                }
            });
        });
    }

    public Bitmap getBitmapFromCache(String url) {
        init();
        return url == null ? null : cache.get(url);
    }

    private synchronized void init() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads, r -> {
                Thread t = new Thread(r, "FinalBitmap");
                t.setDaemon(true);
                return t;
            });
            int size = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() * memoryPercent);
            cache = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    private static void show(View view, Bitmap bitmap, int failResId) {
        if (bitmap == null && failResId == 0) {
            return;
        }
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                ((ImageView) view).setImageResource(failResId);
            }
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        } else {
            view.setBackgroundResource(failResId);
        }
    }
}
