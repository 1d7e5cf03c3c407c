/*
 * Fetches the server's current RSA public key and hash from the cipher endpoint on the login hosts.
 */
package com.calvalio.security;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.http.lib.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CipherModel extends Base2Model {
    public void issueCipher(StringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        execute(params, CommonInterface.ISSUE_CIPHER, callback);
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
