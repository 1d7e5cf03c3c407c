/*
 * Tracking of the big-archive storage calls: one API event per call with its arguments.
 */
package com.gs.general.cloudstoragebig.utils;

import com.calvalio.progurad.EventLogger;
import com.calvalio.progurad.z;
import com.gs.general.base.constants.EventType;

public class BCStorageTracker {
    public static final String PRODUCT = "cloud_storage";

    public static void trackFetchCloudInfo(String type, String pageSize) {
        EventLogger.logTypedEvent(PRODUCT, "fetch", EventType.API,
                new z().a("archive_type", type).a("page_size", pageSize).a());
    }

    public static void trackUpload(String type, String slot, String filePath, String desc) {
        EventLogger.logTypedEvent(PRODUCT, "upload", EventType.API,
                new z().a("archive_type", type).a("archive_slot", slot).a("file_path", filePath).a("archive_desc", desc).a());
    }

    public static void trackDownload(String type, String slot, String filePath) {
        EventLogger.logTypedEvent(PRODUCT, "download", EventType.API,
                new z().a("archive_type", type).a("archive_slot", slot).a("file_path", filePath).a());
    }

    public static void trackDelete(String type, String slot) {
        EventLogger.logTypedEvent(PRODUCT, "delete", EventType.API,
                new z().a("archive_type", type).a("archive_slot", slot).a());
    }
}
