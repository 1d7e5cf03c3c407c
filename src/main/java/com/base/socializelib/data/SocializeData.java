/*
 * Sends share analytics to one pluggable ISocializeData sink held in a static field. Callers
 * register the sink once with setISocialize, and trackData forwards each event to it. When no sink
 * is set, trackData does nothing. The media helpers build a result map, tag it with a numeric type
 * code for the media name, and report it as a pageView event named share_result in the share
 * module.
 */
package com.base.socializelib.data;

import java.util.HashMap;
import java.util.Map;

public class SocializeData {

    public static final String PV = "pageView";
    public static final String CLICK = "click";
    public static final String CANCEL = "cancel";
    public static final String MODULE = "share";
    /**
     * One process-wide sink. It stays null until setISocialize runs, and while it is null every
     * tracking call is dropped.
     */
    public static ISocializeData iSocialize;

    public static final String LOG_EVEL = "1";
    public static final String SHARE_CUSTOM = "share_custom";
    public static final String SHARE_RESULT = "share_result";
    public static final String SHARE = "share";
    public static final String PANEL = "panel";

    public static void setISocialize(ISocializeData socialize) {
        iSocialize = socialize;
    }

    /**
     * 数据统计
     */
    public static void trackData(String bizType, String bizName,String module,Map<String,String> trackMap){
        if(iSocialize == null){
            return;
        }
        try{
            iSocialize.trackData(bizType, bizName,module,trackMap);
        }catch (Exception e){
            // 统计失败不影响分享流程
        }
    }

    public static void trackMediaData(String mediaName, String result) {
        trackMediaDataWithExtra(mediaName, result, null);
    }
    public static void trackMediaDataWithErrorMsg(String mediaName, String result,String errormsg) {
        Map<String, String> map= new HashMap<>();
        // The key err_msg is always written, even when errormsg is null, and
        // trackMediaDataWithExtra then copies it into the event map.
        map.put("err_msg", errormsg);
        trackMediaDataWithExtra(mediaName, result, map);
    }

    public static void trackMediaDataWithExtra(String mediaName, String result,Map<String, String> extras) {
        // A fresh map is built for each event, so the caller's extras map is only read and never
        // changed.
        Map<String, String> map = new HashMap<>();
        if(extras != null && !extras.isEmpty()){
            map.putAll(extras);
        }
        // This is written after the extras are copied, so an extras entry under result or type is
        // overwritten by the values set here.
        map.put("result", result);
        // Maps the media name to its type code, for example QQ puts type 3 and TAPTAP puts type 7.
        // A name outside these cases adds no type key, but the event is still sent.
        switch (mediaName) {
            case "DOUYIN_PUBLISH":
                map.put("type", "8");
                break;
            case "DOUYIN_CONTACT":
                map.put("type", "9");
                break;
            case "TAPTAP":
                map.put("type", "7");
                break;
            case "WEIXIN":
                map.put("type", "1");
                break;
            case "WEIXIN_CIRCL":
                map.put("type", "2");
                break;
            case "QQ":
                map.put("type", "3");
                break;
            case "QZONE":
                map.put("type", "4");
                break;
            case "SINA":
                map.put("type", "5");
                break;
            case "DYNAMIC":
                map.put("type", "6");
                break;
            default:
                break;
        }
        trackData(PV, SHARE_RESULT,SHARE, map);
    }
}
