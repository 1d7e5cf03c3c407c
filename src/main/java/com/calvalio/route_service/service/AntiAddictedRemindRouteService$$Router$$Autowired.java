/*
 * Injects the user-info service into AntiAddictedRemindRouteService by building route
 * /auth/user_info_service and casting the result, and keeps a SerializationService from the router
 * in its own field; process needs the injected service non-null.
 */
package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

public class AntiAddictedRemindRouteService$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService =  Router.getInstance().navigation(SerializationService.class);
        AntiAddictedRemindRouteService substitute = (AntiAddictedRemindRouteService) object;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
