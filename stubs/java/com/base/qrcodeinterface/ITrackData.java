// Stand-in for the QR library's tracking hook: told about scanner steps ("page", "finish").
package com.base.qrcodeinterface;

import java.util.Map;

public interface ITrackData {
    void scanTrackData(String action, Map<String, String> params);
}
