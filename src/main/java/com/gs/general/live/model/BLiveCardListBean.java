/*
 * Reply of the live card list: code 0 on success, the server's message, and the cards with their
 * title, the game and bili nicknames and whether each nickname is hidden.
 */
package com.gs.general.live.model;

import java.util.List;

public class BLiveCardListBean {
    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String card_id;
        public String live_title;
        public String game_nickname;
        public String bili_nickname;
        public boolean block_game_info;
        public boolean block_bili_info;

        public String getCard_id() {
            return card_id;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getGame_nickname() {
            return game_nickname;
        }

        public String getBili_nickname() {
            return bili_nickname;
        }

        public boolean isBlock_game_info() {
            return block_game_info;
        }

        public boolean isBlock_bili_info() {
            return block_bili_info;
        }
    }
}
