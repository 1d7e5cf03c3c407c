/*
 * Looks at the local network after a login: the kind of the active connection and the neighbours
 * of the device's ARP table (IP and MAC address; the table is unreadable on newer Android
 * versions), logged together with the device id on a worker thread.
 */
package com.calvalio.base.arp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NetArpUtil {
    private static final String TAG = "NetArpUtil";

    public static void detectNetwork(Context context, final String udid) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        final String network = info != null && info.isConnected() ? info.getTypeName() : "none";
        new Thread(() -> {
            List<String> neighbours = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] columns = line.trim().split("\\s+");
                    if (columns.length >= 4) {
                        neighbours.add(columns[0] + "=" + columns[3]);
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "arp table unreadable: " + e.getMessage());
            }
            Log.i(TAG, "device " + udid + " network " + network + " neighbours " + neighbours);
        }, "net-arp").start();
    }
}
