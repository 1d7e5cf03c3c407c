/*
 * A request to upload log files: the files, the task type and where the request came from.
 */
package com.calvalio.lib.base.laser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaserUploadLogRequest {
    private final List<File> attaches;
    private final String taskType;
    private final String taskFrom;

    private LaserUploadLogRequest(Builder builder) {
        // The builder's list is kept as it is, not copied, so later changes to the caller's list
        // show through getAttaches.
        this.attaches = builder.attaches;
        this.taskType = builder.taskType;
        this.taskFrom = builder.taskFrom;
    }

    public List<File> getAttaches() {
        return attaches;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskFrom() {
        return taskFrom;
    }

    public static class Builder {
        /**
         * Starts as an empty list, so getAttaches never returns null; LaserApi calls isEmpty on it
         * without checking for null.
         */
        private List<File> attaches = new ArrayList<>();
        /**
         * taskType and taskFrom stay null unless they are set, and LaserApi would then put "null"
         * into the zip's name.
         */
        private String taskType;
        private String taskFrom;

        public Builder setAttaches(List<File> attaches) {
            // A null list is replaced by a new empty list for the same reason.
            this.attaches = attaches != null ? attaches : new ArrayList<File>();
            return this;
        }

        public Builder setTaskType(String taskType) {
            this.taskType = taskType;
            return this;
        }

        public Builder setTaskFrom(String taskFrom) {
            this.taskFrom = taskFrom;
            return this;
        }

        public LaserUploadLogRequest build() {
            return new LaserUploadLogRequest(this);
        }
    }
}
