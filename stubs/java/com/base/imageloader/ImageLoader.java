// Stand-in for the image loader: fetches an image URL with okhttp, decodes it with BitmapFactory, keeps it in a memory cache and delivers it on the main thread.
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A shared instance keeps the application context, one OkHttpClient and a memory cache sized to an
 * eighth of the heap, measured in bitmap bytes. A request shows the placeholder synchronously and
 * answers from the cache on the caller's thread. Otherwise it fetches asynchronously, decodes,
 * caches by URL and posts the bitmap to the main thread. Failures, including an unparseable URL,
 * post the error drawable there. Resource id 0 means no drawable.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    public final Cache cache = new Cache();
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(url);
    }

    public enum LoadedFrom {
        MEMORY, NETWORK
    }

    public static class Cache {
        private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(
                (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        public Bitmap get(String key) {
            return key == null ? null : bitmaps.get(key);
        }

        public void set(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) {
                bitmaps.put(key, bitmap);
            }
        }
    }

    public class RequestCreator {
        private final String url;
        private int placeHolderId;
        private int errorHolderId;

        RequestCreator(String url) {
            this.url = url;
        }

        public RequestCreator placeHolder(int resId) {
            this.placeHolderId = resId;
            return this;
        }

        public RequestCreator errorHolder(int resId) {
            this.errorHolderId = resId;
            return this;
        }

        public void into(final ImageView imageView) {
            into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    if (placeHolderDrawable != null) {
                        imageView.setImageDrawable(placeHolderDrawable);
                    }
                }
            });
        }

        public void into(final Target target) {
            target.onPrepareLoad(drawable(placeHolderId));
            Bitmap cached = cache.get(url);
            if (cached != null) {
                target.onBitmapLoaded(cached, LoadedFrom.MEMORY);
                return;
            }
            HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                fail(target, new IllegalArgumentException("not an image url: " + url));
                return;
            }
            client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(target, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            fail(target, new IOException("HTTP " + response.code() + " for " + url));
                            return;
                        }
                        byte[] bytes = response.body().bytes();
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null) {
                            fail(target, new IOException("cannot decode image " + url));
                            return;
                        }
                        cache.set(url, bitmap);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                target.onBitmapLoaded(bitmap, LoadedFrom.NETWORK);
                            }
                        });
                    } catch (IOException e) {
                        fail(target, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void fail(final Target target, final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onBitmapFailed(e, drawable(errorHolderId));
                }
            });
        }

        private Drawable drawable(int resId) {
            return resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
        }
    }
}
