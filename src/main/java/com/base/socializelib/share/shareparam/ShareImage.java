/*
 * An image to share, given by its network URL.
 */
package com.base.socializelib.share.shareparam;

import java.io.Serializable;

public class ShareImage implements Serializable {
    public String mNetImageUrl;

    public ShareImage(String netImageUrl) {
        this.mNetImageUrl = netImageUrl;
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }
}
