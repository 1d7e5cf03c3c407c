/*
 * What every share carries, whatever the platform: a title, the id of the shared target, flags,
 * a text, the link the share opens and the path of a local image. Subclasses add what one kind
 * of share needs. Serializable, so a share can travel in an Intent.
 */
package com.base.socializelib.share.shareparam;

import java.io.Serializable;

public class BaseShareParam implements Serializable {
    public String mTitle;
    public long mTargetId;
    public int mShareFlag;
    public String mContent;
    public String mTargetUrl;
    public String mImagePath;

    public BaseShareParam() {
    }

    public BaseShareParam(String title, long targetId, int shareFlag) {
        this.mTitle = title;
        this.mTargetId = targetId;
        this.mShareFlag = shareFlag;
    }

    public BaseShareParam(String title, long targetId, int shareFlag, String content, String targetUrl) {
        this(title, targetId, shareFlag);
        this.mContent = content;
        this.mTargetUrl = targetUrl;
    }

    public BaseShareParam(String title, long targetId, int shareFlag, String content, String targetUrl, String imagePath) {
        this(title, targetId, shareFlag, content, targetUrl);
        this.mImagePath = imagePath;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }
}
