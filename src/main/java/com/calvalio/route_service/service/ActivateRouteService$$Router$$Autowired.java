/*
 * Fills ActivateRouteService's userInfoService by resolving route /auth/user_info_service through
 * the router, and fetches a SerializationService into its own field; inject must run before
 * process, which dereferences userInfoService.
 */
package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

public class ActivateRouteService$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService =  Router.getInstance().navigation(SerializationService.class);
        ActivateRouteService substitute = (ActivateRouteService) object;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
