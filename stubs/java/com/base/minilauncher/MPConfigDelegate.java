// Stand-in for the mini-program launcher's settings delegate: the game identity and the program to open.
package com.base.minilauncher;

import java.util.ArrayList;

public interface MPConfigDelegate {
    String getAppKey();

    ArrayList<String> getConfigRequestUrl();

    String getConfigRequestPath();

    String getGameId();

    String getCpId();

    String getChannelId();

    String getSdkVersion();

    int getMiniProgramType();

    String getMiniProgramAppId();

    String getMiniProgramPath();
}
