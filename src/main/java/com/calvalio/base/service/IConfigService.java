/*
 * Remote configuration service, found under /jallevan_library/ConfigInterface: fetches the CDN
 * configuration and hands it back as a string.
 */
package com.calvalio.base.service;

import com.calvalio.base.interfaces.In2Callback;

public interface IConfigService {
    void doGetCDN(boolean force, In2Callback callback);
}
