/*
 * Holds every option a caller can set for a share to Douyin, on top of the common fields of
 * BaseShareParam. The object is a plain mutable holder: public fields with matching getters and
 * setters, add helpers that rebuild their list when it is null, nested Serializable value types
 * for mini-app data, backgrounds, media items, stickers and title markers, and enums for the
 * choice fields. No field is checked against another here, so mediaType and mediaPaths, for
 * example, can disagree.
 */
package com.base.socializelib.share.shareparam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Defaults are mediaType MIX and EDIT for both shareTargetType and landedPageType. mediaPaths,
 * hashTagList, titleMarkers and stickers start as empty lists. downloadType, privateStatus,
 * shareTitle, shareMedia, microAppInfo, backgroundModel, the typed sticker lists, poiSticker and
 * quickFlashSticker all start null.
 */
public class ShareParamDouYin extends BaseShareParam {
    /**
     * 媒体类型，默认图文混合
     */
    public MediaType mediaType = MediaType.MIX;
    /**
     * 分享目标界面跳转默认值 编辑
     */
    public ShareTargetType shareTargetType = ShareTargetType.EDIT;
    /**
     * 落地页类型，默认编辑页
     */
    public LandedPageType landedPageType = LandedPageType.EDIT;
    /**
     * 媒体 Path
     */
    public List<String> mediaPaths = new ArrayList<>();
    /**
     * 是否允许下载
     */
    public DownloadType downloadType;
    /**
     * 分享的话题列表
     */
    public List<String> hashTagList = new ArrayList<>();
    /**
     * 分享的poiID
     */
    public String poiId;
    /**
     * 附加文本信息
     */
    public List<TitleMarker> titleMarkers = new ArrayList<>();
    /**
     * 是否以图集模式分享图片
     */
    public boolean imageAlbumMode;
    /**
     * 指定使用的特效 ID
     */
    public String effectId;
    /**
     * 视频可见状态
     */
    public PrivateStatus privateStatus;
    /**
     * 分享短标题
     */
    public String shortTitle;
    /**
     * 分享标题
     */
    public ShareTitle shareTitle;
    /**
     * 是否发布为日常
     */
    public boolean publishStory;
    /**
     * 分享的媒体信息列表
     */
    public List<MediaItem> shareMedia;
    /**
     * 贴纸信息列表
     */
    public List<StickerInfo> stickers = new ArrayList<>();
    /**
     * 分享ID
     */
    public String shareId;
    /**
     * 分享完成后回到调用方的本地入口
     */
    public String callerLocalEntry;
    /**
     * 日常分享 H5 路径
     */
    public String shareDailyH5Path;
    /**
     * 日常分享背景颜色
     */
    public int dailyBackgroundColor;
    /**
     * 日常分享背景图片
     */
    public String dailyBackgroundImagePath;
    /**
     * 微应用信息
     */
    public MicroAppInfo microAppInfo;
    /**
     * 分享背景
     */
    public ShareBackground backgroundModel;
    /**
     * 图片贴纸列表
     */
    public List<ImageSticker> imageStickers;
    /**
     * 提及贴纸列表
     */
    public List<MentionSticker> mentionStickers;
    /**
     * 话题贴纸列表
     */
    public List<HashtagSticker> hashtagStickers;
    /**
     * 位置贴纸
     */
    public PoiSticker poiSticker;
    /**
     * 快闪贴纸
     */
    public QuickFlashSticker quickFlashSticker;

    /**
     * Mini-app card data attached to a share. Each field is public and also reachable through its
     * getter and setter.
     */
    public static class MicroAppInfo implements Serializable {
        public String appId;
        public String appTitle;
        public String description;
        public String appUrl;
        public String agentClientKey;
        /**
         * This is a primitive long, so an unset task id reads as 0 rather than null.
         */
        public long taskId;

        public String getAgentClientKey() {
            return agentClientKey;
        }

        public void setAgentClientKey(String agentClientKey) {
            this.agentClientKey = agentClientKey;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Background settings whose colors are held as strings, unlike the outer dailyBackgroundColor,
     * which is an int.
     */
    public static class ShareBackground implements Serializable {
        public String bottomColor;
        public String topColor;
        public String webImageURL;

        public String getBottomColor() {
            return bottomColor;
        }

        public void setBottomColor(String bottomColor) {
            this.bottomColor = bottomColor;
        }

        public String getTopColor() {
            return topColor;
        }

        public void setTopColor(String topColor) {
            this.topColor = topColor;
        }

        public String getWebImageURL() {
            return webImageURL;
        }

        public void setWebImageURL(String webImageURL) {
            this.webImageURL = webImageURL;
        }
    }

    /**
     * Appends one path. If setMediaPaths(null) cleared the list, a new empty list is created
     * first. For example, after setMediaPaths(null), addMediaPath("a") leaves mediaPaths as [a].
     * Duplicates and null paths are appended as given.
     */
    public void addMediaPath(String mediaPath) {
        if (this.mediaPaths == null) {
            this.mediaPaths = new ArrayList<>();
        }
        this.mediaPaths.add(mediaPath);
    }

    /**
     * 增加 HashTag 分享
     *
     * @param hashTag 分享hashTag
     */
    public void addHashTag(String hashTag) {
        // Uses the same rebuild as addMediaPath: a list nulled through setHashTagList is replaced
        // by a new empty one before the tag is appended.
        if (hashTagList == null) {
            this.hashTagList = new ArrayList<>();
        }
        this.hashTagList.add(hashTag);
    }

    /**
     * Accepts any TitleMarker subtype, so mention and hashtag markers share one list and keep
     * their insertion order. A list nulled by its setter is rebuilt first.
     */
    public void addTitleMarker(TitleMarker titleMarker) {
        if (titleMarkers == null) {
            titleMarkers = new ArrayList<>();
        }
        this.titleMarkers.add(titleMarker);
    }

    /**
     * Takes any StickerInfo subtype, such as PoiSticker, MentionSticker, HashtagSticker or
     * CustomSticker. QuickFlashSticker does not extend StickerInfo, so it cannot be passed here.
     */
    public void addSticker(StickerInfo sticker) {
        if (stickers == null) {
            stickers = new ArrayList<>();
        }
        this.stickers.add(sticker);
    }

    /**
     * Sets only inherited state through super(); the Douyin fields take their declared defaults.
     */
    public ShareParamDouYin() {
        super();
    }

    /**
     * Passes straight to the matching BaseShareParam constructor; the Douyin-specific fields still
     * take their declared defaults.
     */
    public ShareParamDouYin(String title, long targetId, int shareFlag) {
        super(title, targetId, shareFlag);
    }

    public ShareParamDouYin(String title, long targetId, int shareFlag, String content, String targetUrl) {
        super(title, targetId, shareFlag, content, targetUrl);
    }

    /**
     * Returns null until setMicroAppInfo is called. Otherwise it returns the stored instance
     * itself, so changes to it change this param.
     */
    public MicroAppInfo getMicroAppInfo() {
        return microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public ShareTargetType getShareTargetType() {
        return shareTargetType;
    }

    public void setShareTargetType(ShareTargetType shareTargetType) {
        this.shareTargetType = shareTargetType;
    }

    public LandedPageType getLandedPageType() {
        return landedPageType;
    }

    public void setLandedPageType(LandedPageType landedPageType) {
        this.landedPageType = landedPageType;
    }

    /**
     * Returns the live list rather than a copy. Adding to it has the same effect as addMediaPath,
     * but without the null guard.
     */
    public List<String> getMediaPaths() {
        return mediaPaths;
    }

    /**
     * Stores the caller's list itself, and null is allowed. Later addMediaPath calls append to
     * that same list object.
     */
    public void setMediaPaths(List<String> mediaPaths) {
        this.mediaPaths = mediaPaths;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public List<String> getHashTagList() {
        return hashTagList;
    }

    /**
     * Same reference handling as setMediaPaths: addHashTag appends to the list passed here. The
     * same holds for setTitleMarkers with addTitleMarker and setStickers with addSticker.
     */
    public void setHashTagList(List<String> hashTagList) {
        this.hashTagList = hashTagList;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public List<TitleMarker> getTitleMarkers() {
        return titleMarkers;
    }

    public void setTitleMarkers(List<TitleMarker> titleMarkers) {
        this.titleMarkers = titleMarkers;
    }

    /**
     * This is a primitive boolean, so it reads false until set; publishStory behaves the same way.
     */
    public boolean isImageAlbumMode() {
        return imageAlbumMode;
    }

    public void setImageAlbumMode(boolean imageAlbumMode) {
        this.imageAlbumMode = imageAlbumMode;
    }

    public String getEffectId() {
        return effectId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public PrivateStatus getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(PrivateStatus privateStatus) {
        this.privateStatus = privateStatus;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * This field is independent of ShareTitle.shortTitle; nothing here copies one into the other.
     */
    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public ShareTitle getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(ShareTitle shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isPublishStory() {
        return publishStory;
    }

    public void setPublishStory(boolean publishStory) {
        this.publishStory = publishStory;
    }

    public List<MediaItem> getShareMedia() {
        return shareMedia;
    }

    /**
     * Unlike mediaPaths, shareMedia has no add helper and starts null, so the whole list must be
     * supplied through this setter.
     */
    public void setShareMedia(List<MediaItem> shareMedia) {
        this.shareMedia = shareMedia;
    }

    public List<StickerInfo> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickerInfo> stickers) {
        this.stickers = stickers;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getCallerLocalEntry() {
        return callerLocalEntry;
    }

    public void setCallerLocalEntry(String callerLocalEntry) {
        this.callerLocalEntry = callerLocalEntry;
    }

    public String getShareDailyH5Path() {
        return shareDailyH5Path;
    }

    public void setShareDailyH5Path(String shareDailyH5Path) {
        this.shareDailyH5Path = shareDailyH5Path;
    }

    public int getDailyBackgroundColor() {
        return dailyBackgroundColor;
    }

    /**
     * Takes an int color that reads 0 until set. ShareBackground, by contrast, keeps its colors as
     * strings.
     */
    public void setDailyBackgroundColor(int dailyBackgroundColor) {
        this.dailyBackgroundColor = dailyBackgroundColor;
    }

    public String getDailyBackgroundImagePath() {
        return dailyBackgroundImagePath;
    }

    public void setDailyBackgroundImagePath(String dailyBackgroundImagePath) {
        this.dailyBackgroundImagePath = dailyBackgroundImagePath;
    }

    public ShareBackground getBackgroundModel() {
        return backgroundModel;
    }

    public void setBackgroundModel(ShareBackground backgroundModel) {
        this.backgroundModel = backgroundModel;
    }

    public List<ImageSticker> getImageStickers() {
        return imageStickers;
    }

    /**
     * The typed sticker lists are separate from stickers. A sticker set here, or through
     * setPoiSticker, is not added to stickers, and stickers added there do not appear here.
     */
    public void setImageStickers(List<ImageSticker> imageStickers) {
        this.imageStickers = imageStickers;
    }

    public List<MentionSticker> getMentionStickers() {
        return mentionStickers;
    }

    public void setMentionStickers(List<MentionSticker> mentionStickers) {
        this.mentionStickers = mentionStickers;
    }

    public List<HashtagSticker> getHashtagStickers() {
        return hashtagStickers;
    }

    public void setHashtagStickers(List<HashtagSticker> hashtagStickers) {
        this.hashtagStickers = hashtagStickers;
    }

    public PoiSticker getPoiSticker() {
        return poiSticker;
    }

    public void setPoiSticker(PoiSticker poiSticker) {
        this.poiSticker = poiSticker;
    }

    public QuickFlashSticker getQuickFlashSticker() {
        return quickFlashSticker;
    }

    public void setQuickFlashSticker(QuickFlashSticker quickFlashSticker) {
        this.quickFlashSticker = quickFlashSticker;
    }

    /**
     * Pairs one path with its own MediaType, which mediaPaths cannot carry per item. Its mediaType
     * has no default and stays null until set.
     */
    public static class MediaItem implements Serializable {
        public String mediaPath;
        public MediaType mediaType;

        public String getMediaPath() {
            return mediaPath;
        }

        public void setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public void setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
        }
    }

    /**
     * Position and size use boxed Float, so null means not set and stays distinct from 0.0f.
     * editable and deleteable are primitives that default to false.
     */
    public static class ImageSticker implements Serializable {
        public String stickerImagePath;
        public Float locationX;
        public Float locationY;
        public Float minimumScale;
        public Float maxEdge;
        public boolean editable;
        public boolean deleteable;

        public String getStickerImagePath() {
            return stickerImagePath;
        }

        public void setStickerImagePath(String stickerImagePath) {
            this.stickerImagePath = stickerImagePath;
        }

        public Float getLocationX() {
            return locationX;
        }

        public void setLocationX(Float locationX) {
            this.locationX = locationX;
        }

        public Float getLocationY() {
            return locationY;
        }

        public void setLocationY(Float locationY) {
            this.locationY = locationY;
        }

        public Float getMinimumScale() {
            return minimumScale;
        }

        public void setMinimumScale(Float minimumScale) {
            this.minimumScale = minimumScale;
        }

        public Float getMaxEdge() {
            return maxEdge;
        }

        public void setMaxEdge(Float maxEdge) {
            this.maxEdge = maxEdge;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * These accessors read and write the deleteable field despite the differing spelling.
         */
        public boolean isDeletable() {
            return deleteable;
        }

        public void setDeletable(boolean deleteable) {
            this.deleteable = deleteable;
        }
    }

    /**
     * Links an openId to an int index; index reads 0 until set, and no range is checked here.
     */
    public static class TitleMention implements Serializable {
        public int index;
        public String openId;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }

    /**
     * Pairs text with an int index that, as in TitleMention, has no range checked here.
     */
    public static class TitleHashtag implements Serializable {

        public int index;
        public String text;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Groups title text with its hashtag and mention entries, both of which start null rather than
     * empty. The shortTitle here is a separate field from the outer shortTitle.
     */
    public static class ShareTitle implements Serializable {

        public String text;
        public List<TitleHashtag> hashtags;
        public List<TitleMention> mentions;
        public String shortTitle;

        public List<TitleHashtag> getHashtags() {
            return hashtags;
        }

        public void setHashtags(List<TitleHashtag> hashtags) {
            this.hashtags = hashtags;
        }

        public List<TitleMention> getMentions() {
            return mentions;
        }

        public void setMentions(List<TitleMention> mentions) {
            this.mentions = mentions;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Extends StickerInfo, so it can go in the stickers list as well as in the poiSticker field.
     * Its poiId is separate from the outer poiId.
     */
    public static class PoiSticker extends StickerInfo {
        public String poiId;
        public Float locationX;
        public Float locationY;

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public Float getLocationX() {
            return locationX;
        }

        public void setLocationX(Float locationX) {
            this.locationX = locationX;
        }

        public Float getLocationY() {
            return locationY;
        }

        public void setLocationY(Float locationY) {
            this.locationY = locationY;
        }
    }

    /**
     * Same shape as PoiSticker but keyed by openId, with Float coordinates that stay null until
     * set.
     */
    public static class MentionSticker extends StickerInfo {
        public String openId;
        public Float locationX;
        public Float locationY;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public Float getLocationX() {
            return locationX;
        }

        public void setLocationX(Float locationX) {
            this.locationX = locationX;
        }

        public Float getLocationY() {
            return locationY;
        }

        public void setLocationY(Float locationY) {
            this.locationY = locationY;
        }
    }

    /**
     * Same shape as PoiSticker but keyed by name, with Float coordinates that stay null until set.
     */
    public static class HashtagSticker extends StickerInfo {
        public String name;
        public Float locationX;
        public Float locationY;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Float getLocationX() {
            return locationX;
        }

        public void setLocationX(Float locationX) {
            this.locationX = locationX;
        }

        public Float getLocationY() {
            return locationY;
        }

        public void setLocationY(Float locationY) {
            this.locationY = locationY;
        }
    }

    /**
     * Implements Serializable directly instead of extending StickerInfo, so it is held only in the
     * quickFlashSticker field and addSticker rejects it at compile time.
     */
    public static class QuickFlashSticker implements Serializable {
        public String stickerId;
        public String textInfo;
        public Float locationX;
        public Float locationY;

        public String getStickerId() {
            return stickerId;
        }

        public void setStickerId(String stickerId) {
            this.stickerId = stickerId;
        }

        public String getTextInfo() {
            return textInfo;
        }

        public void setTextInfo(String textInfo) {
            this.textInfo = textInfo;
        }

        public Float getLocationX() {
            return locationX;
        }

        public void setLocationX(Float locationX) {
            this.locationX = locationX;
        }

        public Float getLocationY() {
            return locationY;
        }

        public void setLocationY(Float locationY) {
            this.locationY = locationY;
        }
    }


    /**
     * Inherits the int start field from TitleMarker and adds an openId. HashtagTitleMarker below
     * adds a name instead.
     */
    public static class MentionTitleMarker extends TitleMarker {
        public String openId;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }

    public static class HashtagTitleMarker extends TitleMarker {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses primitive floats, unlike the other stickers, so unset values read as 0. The exceptions
     * are scale, which starts at 1, and rotate, which is set to 0 explicitly. startTime and
     * endTime are ints, and no unit or order between them is checked here.
     */
    public static class CustomSticker extends StickerInfo {
        public String path;
        public float scale = 1;
        public float rotate = 0;
        public float offsetX;
        public float offsetY;
        public float normalizedSizeX;
        public float normalizedSizeY;
        public int startTime;
        public int endTime;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public float getRotate() {
            return rotate;
        }

        public void setRotate(float rotate) {
            this.rotate = rotate;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        public float getNormalizedSizeX() {
            return normalizedSizeX;
        }

        public void setNormalizedSizeX(float normalizedSizeX) {
            this.normalizedSizeX = normalizedSizeX;
        }

        public float getNormalizedSizeY() {
            return normalizedSizeY;
        }

        public void setNormalizedSizeY(float normalizedSizeY) {
            this.normalizedSizeY = normalizedSizeY;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

    }

    /**
     * Empty abstract base that gives the stickers list a common Serializable element type.
     */
    public static abstract class StickerInfo implements Serializable {
    }

    /**
     * Shared base for title markers, holding the start value every marker subtype inherits; it
     * reads 0 until set.
     */
    public static abstract class TitleMarker implements Serializable {
        public int start;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }

    /**
     * The outer mediaType defaults to MIX, while MediaItem.mediaType and the field inside each
     * MediaItem have no default.
     */
    public enum MediaType {
        /**
         * 只支持图集
         */
        IMAGE,
        /**
         * 只支持视频
         */
        VIDEO,
        /**
         * 只支持图片和视频混合图集
         */
        ALBUM,
        /**
         * 支持图集和视频
         */
        MIX
    }

    /**
     * The outer shareTargetType defaults to EDIT.
     */
    public enum ShareTargetType {
        /**
         * 抖音中发布视频
         */
        PUBLISH,
        /**
         * 抖音中编辑视频
         */
        EDIT,
        /**
         * 日常账号上发布视频
         */
        DAILY
    }
    /**
     * The outer field defaults to EDIT. This shares a constant name with ShareTargetType but is a
     * separate enum, so values of the two cannot be assigned or compared to each other.
     */
    public enum LandedPageType {
        /**
         * 进入到编辑页面
         */
        EDIT,
        /**
         * 进入到发布页面
         */
        PUBLISH
    }

    /**
     * UNDEFINED is an explicit value, but the outer downloadType field starts null, so an unset
     * choice can show up as either null or UNDEFINED.
     */
    public enum DownloadType {
        /**
         * 未设置值
         */
        UNDEFINED,
        /**
         * 允许下载
         */
        ALLOW_DOWNLOAD,
        /**
         * 不允许下载
         */
        DENY_DOWNLOAD
    }
    /**
     * As with DownloadType, privateStatus starts null, so an unset status can show up as null or
     * UNDEFINED.
     */
    public enum PrivateStatus {
        /**
         * 未设置值
         */
        UNDEFINED,
        /**
         * 公开视频
         */
        PUBLIC,
        /**
         * 私密视频
         */
        PRIVATE,
        /**
         * 朋友可见
         */
        FRIENDS
    }
}
