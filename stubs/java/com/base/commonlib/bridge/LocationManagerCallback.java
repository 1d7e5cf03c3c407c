// Stand-in for the location bridge's callback: a result code ("0" found) and the location, null when none was found.
package com.base.commonlib.bridge;

public interface LocationManagerCallback {
    void onLocationCallback(String code, LocationInfo locationInfo);
}
