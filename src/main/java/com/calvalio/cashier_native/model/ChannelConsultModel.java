/*
 * Reply of the channel marketing consult: per pay mode a tag for the cashier list, and per scene
 * ("cashier_page", "exit_recovery") the modes to promote.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseResModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * list holds the tags of a reply without scenes, and scenes holds one list per scene; wrap reads
 * the first and wrapV2 reads the second.
 */
public class ChannelConsultModel extends BaseResModel {
    public List<ChannelConsultListModel> list;
    public List<SceneModel> scenes;

    public static class SceneModel {
        public String scene;
        public List<ChannelConsultListModel> list;
    }

    public static class ChannelConsultListModel {
        public String pay_mode_id;
        public String pay_mode_name;
        public String operation_tip;
    }

    /** pay_mode_id -> entry. */
    public static Map<String, ChannelConsultListModel> wrap(ChannelConsultModel model) {
        // Returns an empty map, never null, when the model or its list is null.
        return byPayMode(model == null ? null : model.list);
    }

    /** scene -> (pay_mode_id -> entry), in reply order. */
    public static Map<String, Map<String, ChannelConsultListModel>> wrapV2(ChannelConsultModel model) {
        // LinkedHashMap keeps the scenes in reply order. A repeated scene name replaces the
        // earlier map but keeps the first position.
        Map<String, Map<String, ChannelConsultListModel>> map = new LinkedHashMap<>();
        if (model != null && model.scenes != null) {
            for (SceneModel scene : model.scenes) {
                map.put(scene.scene, byPayMode(scene.list));
            }
        }
        return map;
    }

    /**
     * Entries that are null or have no pay_mode_id are skipped. On a duplicate id the later entry
     * wins, and a null list gives an empty map.
     */
    private static Map<String, ChannelConsultListModel> byPayMode(List<ChannelConsultListModel> list) {
        Map<String, ChannelConsultListModel> map = new LinkedHashMap<>();
        if (list != null) {
            for (ChannelConsultListModel item : list) {
                if (item != null && item.pay_mode_id != null) {
                    map.put(item.pay_mode_id, item);
                }
            }
        }
        return map;
    }
}
