/*
 * Opens the jigsaw container activity with this step's params when the jigsaw view config exists
 * and is open; otherwise it finishes the step immediately.
 */
package com.calvalio.route_service.service;

import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

public class JigsawContainerService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/common/jigsawService";
    }

    @Override
    public void process() {
        if (Jigsaw.getInstance().getViewConfig() == null || !Jigsaw.getInstance().getViewConfig().isOpen()) {
            notifyFinish();
            return;
        }

        // This path signals neither finish nor interrupt here.
        Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(params).navigation();
    }
}
