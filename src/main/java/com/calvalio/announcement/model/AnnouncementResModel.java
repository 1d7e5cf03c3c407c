/*
 * The announcement list reply: the notices of the game, each with the rule that says how often it
 * is shown.
 */
package com.calvalio.announcement.model;

import com.calvalio.base.model.BaseResModel;

import java.util.List;

public class AnnouncementResModel extends BaseResModel {
    public AnnouncementData data;

    public static class AnnouncementData {
        public List<AnnouncementDetailData> notices;
    }

    public static class AnnouncementDetailData {
        public String notice_id;
        public String title;
        public String content;
        /** "once": shown until seen once; anything else: every time. */
        public String show_rule;
        /** "1": a notice the player closed is not shown again. */
        public String dismiss_after_click;
    }
}
