/*
 * The example game's Application: attaches the SDK when the process starts, as a game must.
 */
package com.calvalio.example;

import android.app.Application;

import com.calvalio.pub.GSCPubCommon;

public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GSCPubCommon.applicationAttach(this);
    }
}
