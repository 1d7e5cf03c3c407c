/*
 * Share parameters for an image share, adding one ShareImage to the BaseShareParam fields; its
 * constructors only forward to the base class.
 */
package com.base.socializelib.share.shareparam;

public class ShareParamImage extends BaseShareParam{

    public ShareImage mImage;

    public ShareParamImage() {
        super();
    }

    public ShareParamImage(String title, long targetId, int shareFlag) {
        super(title, targetId, shareFlag);
    }

    public ShareParamImage(String title, long targetId, int shareFlag, String content, String targetUrl) {
        super(title, targetId, shareFlag, content, targetUrl);
    }

    /**
     * The path is passed to BaseShareParam only; mImage is not built from it and stays null until
     * setImage.
     */
    public ShareParamImage(String title, long targetId, int shareFlag, String content, String targetUrl,String mImagePath) {
        super(title, targetId, shareFlag, content, targetUrl,mImagePath);
    }

    public ShareImage getImage() {
        return mImage;
    }

    /**
     * Returns null when no image is set; otherwise it returns the image's network URL.
     */
    public String getImageUrl(){
        return mImage==null?null:mImage.getNetImageUrl();
    }

    public void setImage(ShareImage mImage) {
        this.mImage = mImage;
    }
}
