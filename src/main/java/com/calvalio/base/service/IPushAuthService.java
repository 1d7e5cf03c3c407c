/*
 * Push permission service, found under /gsc_push_library/PushAuthServiceImpl: shows the push
 * permission dialog when it is due.
 */
package com.calvalio.base.service;

public interface IPushAuthService {
    void checkPopAuthDialog();
}
