/*
 * The host's settings for the ad task library: whether this package reports ad events at all,
 * how long pay reports wait before going out, how many days unsent ones are kept, and whether
 * delayed order re-queries (the V2 task) run.
 */
package com.base.ibasetask;

public interface ConfigProvider {
    boolean isValidAdPackage();

    int delayToUploadSeconds();

    int maxSaveDays();

    boolean enableV2Task();
}
