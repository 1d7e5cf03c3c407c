// Stand-in for the common library's value source choice: read a device value again now, or take the stored one.
package com.base.commonlib.device;

public enum ValueType {
    REAL_TIME,
    CACHE
}
