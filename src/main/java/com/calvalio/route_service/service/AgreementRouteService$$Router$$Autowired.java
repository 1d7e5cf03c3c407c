/*
 * Assigns AgreementRouteService.userInfoService from route /auth/user_info_service and stores a
 * router SerializationService locally; process reads userInfoService straight away, so this must
 * run first.
 */
package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

public class AgreementRouteService$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService =  Router.getInstance().navigation(SerializationService.class);
        AgreementRouteService substitute = (AgreementRouteService) object;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
