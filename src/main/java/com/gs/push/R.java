package com.gs.push;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int default_notification_channel_id = 2131624048;
        public static final int push_honor_appid = 2131624426;
        public static final int push_huawei_appid = 2131624427;
        public static final int push_jiguang_appid = 2131624428;
        public static final int push_meizu_appid = 2131624429;
        public static final int push_meizu_appkey = 2131624430;
        public static final int push_oppo_appkey = 2131624431;
        public static final int push_oppo_appsecret = 2131624432;
        public static final int push_vivo_appid = 2131624433;
        public static final int push_vivo_appkey = 2131624434;
        public static final int push_xiaomi_appid = 2131624435;
        public static final int push_xiaomi_appkey = 2131624436;
        public static final int system_default_channel = 2131624440;

        private string() {
        }
    }
}
