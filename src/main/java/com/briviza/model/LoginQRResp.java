/*
 * Reply of the QR ticket request: the ticket to show, the page a scanning app opens and the game's
 * base id.
 */
package com.briviza.model;

import com.calvalio.base.model.BaseResModel;

public class LoginQRResp extends BaseResModel {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String ticket;
        public String redirect_url;
        public String game_base_id;

        public String getTicket() {
            return ticket;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getGame_base_id() {
            return game_base_id;
        }
    }
}
