/*
 * Fills TouristAccountUpgradeActivity's tourist (model) from its launch intent and its services
 * from their router paths: the /auth/tourist_upgrade step it reports to and the current-user
 * service.
 */
package com.calvalio.tourist;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class TouristAccountUpgradeActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        TouristAccountUpgradeActivity substitute = (TouristAccountUpgradeActivity) target;
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel model = substitute.getIntent().getParcelableExtra("model");
        if (model != null) {
            substitute.model = model;
        }
    }
}
