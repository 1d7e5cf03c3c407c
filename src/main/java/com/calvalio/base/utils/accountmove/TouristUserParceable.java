/*
 * The tourist (visitor) account as older SDK versions stored it; is_login tells whether the tourist
 * was the one logged in.
 */
package com.calvalio.base.utils.accountmove;

public class TouristUserParceable {
    public long uid_long;
    public String nickname;
    public String access_token;
    public String refresh_token;
    public long expire_in;
    public long long_expire_in;
    public String avatar;
    public String s_avatar;
    public int realname_verified;
    public boolean is_login;
    public long last_login_time;
}
