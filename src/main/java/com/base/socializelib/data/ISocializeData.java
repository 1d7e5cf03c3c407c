/*
 * The tracker the share library reports through (see SocializeData): an event of a kind and name
 * in a module, with its values.
 */
package com.base.socializelib.data;

import java.util.Map;

public interface ISocializeData {
    void trackData(String bizType, String bizName, String module, Map<String, String> trackMap);
}
