/*
 * Turns one card entry plus a share map into a Bundle of share fields, replacing the game or bili
 * names with a translated anonymous label when the card blocks them. The public key constants are
 * the names under which the values are stored.
 */
package com.gs.general.live.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.progurad.Translations;

import java.io.Serializable;
import java.util.Map;

public class LiveShareInfoBean implements Serializable {
    public static final String KEY_SHARE_ID = "shareId";
    public static final String KEY_SHARE_NAME = "shareName";
    public static final String KEY_GAME_NAME = "gameName";
    public static final String KEY_BILI_NAME = "biliName";
    public static final String KEY_ROOM_TITLE = "roomTitle";
    public static final String KEY_CARD_ID = "cardId";

    public Bundle getBundle(BLiveCardListBean.DataBean dataBean, Map<String, String> shareInfo){
        Bundle mBundle = new Bundle();

        String gameName = dataBean.isBlock_game_info() ? Translations.get("live_anonymous") : dataBean.getGame_nickname();
        // Unlike gameName, an empty or null bili nickname is normalised to "", while a blocked one
        // becomes the anonymous label.
        String biliName = dataBean.isBlock_bili_info() ? Translations.get("live_anonymous") : TextUtils.isEmpty(dataBean.getBili_nickname()) ? "" : dataBean.getBili_nickname();
        mBundle.putString(KEY_GAME_NAME, gameName);
        mBundle.putString(KEY_BILI_NAME, biliName);
        mBundle.putString(KEY_ROOM_TITLE, dataBean.getLive_title());
        mBundle.putString(KEY_CARD_ID, dataBean.getCard_id());
        // Missing "id" or "name" entries come back null from the map and are stored as null;
        // shareInfo itself must not be null.
        mBundle.putString(KEY_SHARE_ID, shareInfo.get("id"));
        mBundle.putString(KEY_SHARE_NAME, shareInfo.get("name"));
        return mBundle;
    }
}
