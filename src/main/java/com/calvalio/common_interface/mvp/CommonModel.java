/*
 * Sends the common account requests to one of the SDK's host lists (the client API hosts or the
 * login hosts), tried in order by the HTTP client.
 */
package com.calvalio.common_interface.mvp;

import com.calvalio.base.mvp.Base2Model;

import java.util.List;

public class CommonModel extends Base2Model {
    private final List<String> hosts;

    public CommonModel(List<String> hosts) {
        this.hosts = hosts;
    }

    @Override
    public List<String> getUrls() {
        return hosts;
    }
}
