/*
 * The legacy cache of users by account name.
 */
package com.calvalio.base.utils.accountmove;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserinfoCache {
    public Map<String, UserParcelable> mUserinfoList = new LinkedHashMap<>();
}
