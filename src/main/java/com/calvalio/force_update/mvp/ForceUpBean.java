/*
 * The forced-update reply: whether this build must update, and the release it must update to.
 */
package com.calvalio.force_update.mvp;

import com.calvalio.base.model.BaseResModel;

public class ForceUpBean extends BaseResModel {
    /** "1" when the game must update before it can be played. */
    public String force_update;
    public String version_description;
    public String native_link;
    public String h5_link;
    public String android_pkg_size;
    public String android_game_version;
}
