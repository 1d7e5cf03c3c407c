// Stand-in for the SDK's backend: the accounts, found by phone, and their sign-ins.
package com.calvalio.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    private static final long KEY_MILLIS = 30L * 24 * 60 * 60 * 1000;
    private static final long RENEWAL_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static final class Account {
        public final String uid;
        public String countryCode;
        public String tel;
        public String uname;
        /** "1" once a real-name record is on file. */
        public String realnameVerified = "0";
        public String accessKey;
        /** The password for the account-and-password sign-in; null until one is set. */
        public String password;
        /** The day the account is deleted, once it applied to be; null otherwise. */
        public volatile String closeTime;
        public long expires;
        public long renewalExpires;
        /** Time of the sign-in before the current one; the current one for a first sign-in. */
        public long previousLogin;
        public long lastLogin;
        public int logins;

        Account(String uid, String countryCode, String tel) {
            this.uid = uid;
            this.countryCode = countryCode;
            this.tel = tel;
        }
    }

    private long nextUid = 100000001L;
    private final Map<String, Account> byTel = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();

    /** The account of this phone, made on first use. */
    public synchronized Account forTel(String countryCode, String tel) {
        String key = countryCode + " " + tel;
        Account account = byTel.get(key);
        if (account == null) {
            account = new Account(String.valueOf(nextUid++), countryCode, tel);
            account.uname = mask(tel);
            byTel.put(key, account);
            byUid.put(account.uid, account);
        }
        return account;
    }

    /** The account whose uid or phone is userId, or null. */
    public synchronized Account byUserId(String userId) {
        Account account = byUid.get(userId);
        if (account == null) {
            for (Account each : byTel.values()) {
                if (each.tel.equals(userId)) {
                    return each;
                }
            }
        }
        return account;
    }

    /** The account of uid when accessKey is its current key and the key has not expired, or null. */
    public synchronized Account byKey(String uid, String accessKey) {
        Account account = byUid.get(uid);
        if (account == null || account.accessKey == null || !account.accessKey.equals(accessKey)
                || account.expires < System.currentTimeMillis()) {
            return null;
        }
        return account;
    }

    public synchronized Account byUid(String uid) {
        return byUid.get(uid);
    }

    /** A new guest account: no phone until one is bound. */
    public synchronized Account newTourist() {
        Account account = new Account(String.valueOf(nextUid++), "", "");
        account.uname = "游客" + account.uid;
        byUid.put(account.uid, account);
        return account;
    }

    /** Keeps an account made by a sign-in with another app, so that its uid and key find it. */
    public synchronized void add(Account account) {
        byUid.put(account.uid, account);
    }

    /** The account whose current, unexpired key is accessKey, or null. */
    public synchronized Account byAccessKey(String accessKey) {
        for (Account account : byUid.values()) {
            if (accessKey != null && accessKey.equals(account.accessKey) && account.expires >= System.currentTimeMillis()) {
                return account;
            }
        }
        return null;
    }

    /** Binds the phone to account; false when another account already has that phone. */
    public synchronized boolean bindTel(Account account, String countryCode, String tel) {
        String key = countryCode + " " + tel;
        if (byTel.containsKey(key)) {
            return false;
        }
        account.countryCode = countryCode;
        account.tel = tel;
        account.uname = mask(tel);
        byTel.put(key, account);
        return true;
    }

    /** Issues a new access key and records the sign-in. */
    public synchronized void signIn(Account account) {
        long now = System.currentTimeMillis();
        account.accessKey = UUID.randomUUID().toString().replace("-", "");
        account.expires = now + KEY_MILLIS;
        account.renewalExpires = now + RENEWAL_MILLIS;
        account.previousLogin = account.logins == 0 ? now : account.lastLogin;
        account.lastLogin = now;
        account.logins++;
    }

    static String mask(String tel) {
        if (tel.length() < 7) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
    }
}
