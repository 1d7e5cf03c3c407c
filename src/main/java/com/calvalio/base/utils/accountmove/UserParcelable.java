/*
 * A user as older SDK versions stored it: uid, tokens, expiry times, avatar and nickname, the
 * real-name and paid-download flags, and the time of the last login.
 */
package com.calvalio.base.utils.accountmove;

public class UserParcelable {
    public long uid_long;
    public String username;
    public String nickname;
    public String access_token;
    public String refresh_token;
    public long expire_in;
    public long long_expire_in;
    public String avatar;
    public String s_avatar;
    public int realname_verified;
    public int h5_paid_download;
    public int h5_paid_download_sameSign;
    public long last_login_time;
}
