/*
 * Tracking of the big-archive storage calls: one API event per call with its arguments.
 */
package com.gs.general.cloudstoragebig.utils;

import com.calvalio.progurad.EventLogger;
import com.calvalio.base.track.TrackParams;
import com.gs.general.base.constants.EventType;

public class BCStorageTracker {
    /**
     * Product name under which every event of this class is logged; each method adds its own event
     * name and the API event type.
     */
    public static final String PRODUCT = "cloud_storage";

    /**
     * Logs the archive type and the page size exactly as the caller passed them, both as strings;
     * nothing here checks or converts them.
     */
    public static void trackFetchCloudInfo(String type, String pageSize) {
        EventLogger.logTypedEvent(PRODUCT, "fetch", EventType.API,
                new TrackParams.Builder().put("archive_type", type).put("page_size", pageSize).build());
    }

    /**
     * The local file path and the description go into the event unchanged, next to type and slot.
     */
    public static void trackUpload(String type, String slot, String filePath, String desc) {
        EventLogger.logTypedEvent(PRODUCT, "upload", EventType.API,
                new TrackParams.Builder().put("archive_type", type).put("archive_slot", slot).put("file_path", filePath).put("archive_desc", desc).build());
    }

    public static void trackDownload(String type, String slot, String filePath) {
        EventLogger.logTypedEvent(PRODUCT, "download", EventType.API,
                new TrackParams.Builder().put("archive_type", type).put("archive_slot", slot).put("file_path", filePath).build());
    }

    /**
     * Delete carries only type and slot, because no file is involved.
     */
    public static void trackDelete(String type, String slot) {
        EventLogger.logTypedEvent(PRODUCT, "delete", EventType.API,
                new TrackParams.Builder().put("archive_type", type).put("archive_slot", slot).build());
    }
}
