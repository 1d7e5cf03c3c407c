/*
 * Screen monitor. Once monitor(activity) has run, the touches on that activity's window and the
 * readings of the accelerometer are kept, each in a ring of the size the config listener gives.
 * trigger(id, duration, extra) saves a screenshot of the monitored activity at once and, when the
 * duration has passed, a JSON report of the touches and readings from the pre-duration before the
 * trigger until then, with the extra data. Both files go to the cache folder "screen_monitor",
 * named after the trigger id and time.
 */
package com.calvalio.base.sm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Shared static state ties the calls together. monitor puts a proxy in front of the window
 * callback that records each touch before forwarding it, and on its first call registers one
 * accelerometer listener that feeds the reading ring. Both rings are changed and read only through
 * add and since, which lock on the class, so the input and sensor callbacks can keep writing while
 * the delayed report reads. trigger works only after monitor has run and while that activity is
 * still alive, and the report holds whatever the rings contain when it is written.
 */
public class ScreenMonitor {
    private static final String TAG = "ScreenMonitor";
    private static final ArrayDeque<double[]> touches = new ArrayDeque<>();
    private static final ArrayDeque<double[]> readings = new ArrayDeque<>();
    private static SensorConfigListener config;
    /**
     * Held weakly so a closed activity can still be collected; trigger then sees null and returns
     * without writing anything.
     */
    private static WeakReference<Activity> monitored = new WeakReference<>(null);
    /**
     * Set by the first monitor call and also marks that the accelerometer listener is already
     * registered, so later activities do not register another; the listener is never unregistered.
     */
    private static Context appContext;

    public interface SensorConfigListener {
        int getMaxMotionEventCount();

        int getMaxSensorEventCount();

        int getScreenMonitorPreDuration();
    }

    public static void setSensorConfigListener(SensorConfigListener listener) {
        config = listener;
    }

    public static void monitor(Activity activity) {
        monitored = new WeakReference<>(activity);
        final Window window = activity.getWindow();
        final Window.Callback original = window.getCallback();
        // A window without a callback gets no proxy and its touches are not recorded, yet it still
        // becomes the monitored activity.
        if (original != null) {
            window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                    new Class[]{Window.Callback.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // All other callback methods pass straight through. A touch entry is
                            // {time ms, masked action, x, y}; with no config the ring keeps 10
                            // entries.
                            if ("dispatchTouchEvent".equals(method.getName())) {
                                MotionEvent event = (MotionEvent) args[0];
                                add(touches, new double[]{System.currentTimeMillis(), event.getActionMasked(), event.getX(), event.getY()},
                                        config != null ? config.getMaxMotionEventCount() : 10);
                            }
                            try {
                                return method.invoke(original, args);
                            } catch (InvocationTargetException e) {
                                // Unwraps the reflection wrapper so the caller sees the exception
                                // the original callback threw.
                                throw e.getCause();
                            }
                        }
                    }));
        }
        if (appContext == null) {
            appContext = activity.getApplicationContext();
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            if (accelerometer != null) {
                sensorManager.registerListener(new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // A reading entry is {time ms, x, y, z acceleration}; with no config the
                        // ring keeps 10.
                        add(readings, new double[]{System.currentTimeMillis(), event.values[0], event.values[1], event.values[2]},
                                config != null ? config.getMaxSensorEventCount() : 10);
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                }, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public static void trigger(final String triggerId, int duration, final Map<String, String> extraData) {
        final Activity activity = monitored.get();
        if (activity == null || appContext == null) {
            Log.w(TAG, "trigger " + triggerId + " ignored: no monitored activity");
            return;
        }
        // Start of the report window. For example, a pre-duration of 1000 at time 50000 gives
        // 49000, so entries stamped 49000 or later go in, up to the moment the report is written.
        // A small ring may already have dropped some of them.
        final long start = System.currentTimeMillis() - (config != null ? config.getScreenMonitorPreDuration() : 1000);
        final File dir = new File(appContext.getCacheDir(), "screen_monitor");
        dir.mkdirs();
        // The screenshot and the report share this base name, e.g. "t1_50000.png" and
        // "t1_50000.json".
        final String name = triggerId + "_" + System.currentTimeMillis();
        saveScreenshot(activity, new File(dir, name + ".png"));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try (OutputStream out = new FileOutputStream(new File(dir, name + ".json"))) {
                    JSONObject report = new JSONObject();
                    report.put("trigger_id", triggerId);
                    report.put("touches", since(touches, start));
                    report.put("sensors", since(readings, start));
                    // Null extra data gives an empty object, so the key is always present.
                    report.put("extra", extraData != null ? new JSONObject(extraData) : new JSONObject());
                    out.write(report.toString().getBytes("UTF-8"));
                } catch (Exception e) {
                    Log.e(TAG, "report " + name + " failed", e);
                }
            }
        }, duration);
    }

    private static void saveScreenshot(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        // A decor view that has not been laid out yet has no size. In that case no png is written,
        // but the report still is.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "screenshot failed", e);
        }
    }

    private static synchronized void add(ArrayDeque<double[]> ring, double[] entry, int max) {
        ring.addLast(entry);
        // Math.max keeps at least the newest entry even when the config returns 0 or less. For
        // example, max 3 with 4 entries drops the oldest one.
        while (ring.size() > Math.max(max, 1)) {
            ring.removeFirst();
        }
    }

    private static synchronized JSONArray since(ArrayDeque<double[]> ring, long start) throws Exception {
        JSONArray array = new JSONArray();
        for (double[] entry : ring) {
            // entry[0] is the time stamp. Rings are oldest first, so the array keeps that order.
            if (entry[0] >= start) {
                array.put(new JSONArray(entry));
            }
        }
        return array;
    }
}
