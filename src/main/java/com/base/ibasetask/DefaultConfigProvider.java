/*
 * Settings used until the host gives its own: reporting on, pay reports sent after 5 seconds and
 * kept up to 7 days, no delayed order re-queries.
 */
package com.base.ibasetask;

public class DefaultConfigProvider implements ConfigProvider {

    @Override
    public boolean isValidAdPackage() {
        return true;
    }

    @Override
    public int delayToUploadSeconds() {
        return 5;
    }

    @Override
    public int maxSaveDays() {
        return 7;
    }

    @Override
    public boolean enableV2Task() {
        return false;
    }
}
