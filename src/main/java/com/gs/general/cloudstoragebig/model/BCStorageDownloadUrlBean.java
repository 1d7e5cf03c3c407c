/*
 * Reply of the download presign call: the presigned URL of the archive file and the description,
 * size and MD5 it was uploaded with.
 */
package com.gs.general.cloudstoragebig.model;

public class BCStorageDownloadUrlBean extends BCStorageResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String download_url;
        private String archive_desc;
        private long archive_size;
        private String archive_md5;

        public String getDownload_url() {
            return download_url;
        }

        public String getArchive_desc() {
            return archive_desc;
        }

        public long getArchive_size() {
            return archive_size;
        }

        public String getArchive_md5() {
            return archive_md5;
        }
    }
}
