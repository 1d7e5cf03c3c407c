/*
 * Credentials of the three carriers' one-key services, with the mobile and telecom timeouts in
 * milliseconds; built once from the quick-login config.
 */
package com.calvalio.sdk.operatorlogin.model;

/**
 * Each carrier's credentials are optional: a carrier whose setter was never called stays null
 * here, and OperatorHolder.init then treats that carrier as having no credentials.
 */
public class OperatorModel {
    public final Mobile mobile;
    public final Telecom telecom;
    public final Unicom unicom;

    private OperatorModel(Builder builder) {
        mobile = builder.mobile;
        telecom = builder.telecom;
        unicom = builder.unicom;
    }

    public static class Mobile {
        public final String appId;
        public final String appKey;
        /**
         * Not set by the constructor, so it stays 0 until the config assigns it after
         * construction.
         */
        public int overTime;

        public Mobile(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }
    }

    public static class Telecom {
        public final String appId;
        public final String appSecret;
        /**
         * Like overTime, the three Telecom timeouts start at 0 and are assigned after the object
         * is built.
         */
        public int connTimeOut;
        public int readTimeOut;
        public int totalTimeOut;

        public Telecom(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    public static class Unicom {
        /**
         * OperatorHolder uses this key as the Unicom app id that it passes to the carrier login.
         */
        public final String apiKey;

        public Unicom(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    public static class Builder {
        private Mobile mobile;
        private Telecom telecom;
        private Unicom unicom;

        public Builder setMobile(Mobile mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setTelecom(Telecom telecom) {
            this.telecom = telecom;
            return this;
        }

        public Builder setUnicom(Unicom unicom) {
            this.unicom = unicom;
            return this;
        }

        /**
         * Copies the three references as they are now; setting a carrier again afterwards does not
         * change a model that was already built.
         */
        public OperatorModel build() {
            return new OperatorModel(this);
        }
    }
}
