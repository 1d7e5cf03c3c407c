/*
 * Base activity that times its own lifecycle and reports the timings through the tracking library.
 * onCreate opens a session: it stamps a start time and emits a start event. Each recorded callback
 * then appends the milliseconds since the previous recorded one. onDestroy closes the session by
 * emitting the collected list as JSON plus the total lifetime.
 */
package com.calvalio.announcement;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;

import gsc.support.v4.app.FragmentActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 基础Activity
 */
public class BaseSimpleActivity extends FragmentActivity {
    private final String TAG = this.getClass().getSimpleName();
    public long startTime;
    public long lastEventTime;
    public long elapsedTime;
    /**
     * Label for all three reports; when null or empty, the class's simple name is sent instead.
     * The start event uses whatever value this holds when onCreate runs.
     */
    public String pageName;
    /**
     * Ordered single-key entries, each mapping a lifecycle name to milliseconds since the previous
     * entry; cleared by every startTracking.
     */
    public Vector<Map<String, String>> events = new Vector<Map<String, String>>();


    public void finishTracking() {
        if (startTime > 0) {
            Map<String, String> assoc = new HashMap<>();
            assoc.put("started", String.valueOf(startTime));
            assoc.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName, LogLevel.normal.getLevel(), assoc);

            assoc = new HashMap<>();
            assoc.put("started", String.valueOf(startTime));
            assoc.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName, LogLevel.normal.getLevel(), assoc);
        }
        // Set to -1 so that recordEvent and a repeated finishTracking do nothing until
        // startTracking runs again.
        startTime = -1;
    }

    public void startTracking() {
        events.clear();
        startTime = System.currentTimeMillis();
        lastEventTime = startTime;

        Map<String, String> assoc = new HashMap<>();
        assoc.put("started", String.valueOf(startTime));
        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName, LogLevel.normal.getLevel(), assoc);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts before super.onCreate so that the base class's creation falls inside the session;
        // the onCreate entry itself is about 0 because lastEventTime was just set.
        startTracking();
        recordEvent("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        recordEvent("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        recordEvent("onPause");
    }

    @Override
    public void onDestroy() {
        // Recorded before finishTracking, because recording stops once startTime is reset.
        recordEvent("onDestroy");
        finishTracking();
        super.onDestroy();
    }


    public void recordEvent(String event) {
        if (startTime > 0) {
            // With lastEventTime 1000 and an event at 1250, the entry is "250" and the next delta
            // is measured from 1250.
            elapsedTime = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();

            events.add(Collections.singletonMap(event, String.valueOf(elapsedTime)));
        }
    }
}
