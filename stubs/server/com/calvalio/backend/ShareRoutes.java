// Stand-in for the SDK's backend: the share configuration, the platforms the game may share to.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareRoutes {
    public final List<String> platforms = new ArrayList<>(Arrays.asList("WEIXIN", "WEIXIN_CIRCL", "QQ", "QZONE",
            "SINA", "DOUYIN_PUBLISH"));

    public Map<String, Object> config(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("platforms", platforms);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }
}
