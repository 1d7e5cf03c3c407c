/*
 * Reply of the upload presign call: the presigned URL the archive file is sent to.
 */
package com.gs.general.cloudstoragebig.model;

public class BCStorageUploadUrlBean extends BCStorageResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String upload_url;

        public String getUpload_url() {
            return upload_url;
        }
    }
}
