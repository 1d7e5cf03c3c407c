/*
 * Base fragment that times its own lifecycle and reports the timings through the tracking library,
 * always labelled with the class's simple name. onCreate opens a session with a start event.
 * onCreateView, onViewCreated, onActivityCreated, onResume, onPause and onDestroy each append the
 * milliseconds since the previous recorded callback. onDestroy then emits the list as JSON and the
 * total lifetime. Recording is active only while startTime is positive, which is from onCreate
 * until finishTracking.
 */
package com.calvalio.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;

import gsc.support.v4.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 基础Fragment，上报页面生命周期耗时
 */
public class BaseSimpleFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    public long startTime;
    public long lastEventTime;
    public long elapsedTime;
    /**
     * Ordered single-key entries, each mapping a lifecycle name to milliseconds since the previous
     * entry, e.g. {"onResume":"120"}; cleared by every startTracking.
     */
    public Vector<Map<String, String>> events = new Vector<Map<String, String>>();

    public void finishTracking() {
        if (startTime > 0) {
            Map<String, String> assoc = new HashMap<String, String>();
            assoc.put("started", String.valueOf(startTime));
            assoc.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", getClass().getSimpleName(), LogLevel.normal.getLevel(), assoc);

            assoc = new HashMap<String, String>();
            assoc.put("started", String.valueOf(startTime));
            assoc.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", getClass().getSimpleName(), LogLevel.normal.getLevel(), assoc);
        }
        // Set to -1 so that later recordEvent calls and a second finishTracking are ignored until
        // tracking restarts.
        startTime = -1;
    }

    public void startTracking() {
        events.clear();
        startTime = System.currentTimeMillis();
        lastEventTime = startTime;

        Map<String, String> assoc = new HashMap<String, String>();
        assoc.put("started", String.valueOf(startTime));
        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", getClass().getSimpleName(), LogLevel.normal.getLevel(), assoc);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts before super.onCreate so that the base class's creation is inside the session;
        // the onCreate entry is about 0 since lastEventTime was just set.
        startTracking();
        recordEvent("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recorded on entry, before delegating, so its delta runs from the previous recorded event
        // up to this call.
        recordEvent("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordEvent("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recordEvent("onActivityCreated");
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
        // Must come before finishTracking, which turns recording off.
        recordEvent("onDestroy");
        finishTracking();
        super.onDestroy();
    }


    public void recordEvent(String event) {
        if (startTime > 0) {
            // If onCreateView was recorded at 5100 and onViewCreated arrives at 5400, the entry is
            // "300" and lastEventTime moves to 5400.
            elapsedTime = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();

            events.add(Collections.singletonMap(event, String.valueOf(elapsedTime)));
        }
    }
}
