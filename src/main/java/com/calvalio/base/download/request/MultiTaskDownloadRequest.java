/*
 * Several files to download one after another, each with its own URL, name and listener.
 */
package com.calvalio.base.download.request;

import java.util.List;

public class MultiTaskDownloadRequest {
    public final List<SingleTaskDownloadRequest> tasks;

    public MultiTaskDownloadRequest(List<SingleTaskDownloadRequest> tasks) {
        this.tasks = tasks;
    }
}
