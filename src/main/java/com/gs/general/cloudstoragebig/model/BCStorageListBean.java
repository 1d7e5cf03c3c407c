/*
 * Reply of the list call: the player's archives of one type. The entries are handed to the game
 * as JSON, so their field names are the ones the game reads.
 */
package com.gs.general.cloudstoragebig.model;

import java.util.List;

public class BCStorageListBean extends BCStorageResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String archive_type;
        public String archive_slot;
        public String archive_desc;
        public long archive_size;
        public String archive_md5;
        public long update_time;
    }
}
