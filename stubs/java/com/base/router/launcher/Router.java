// Stand-in for the path router library: entry point that resolves route paths to Activities, Fragments and services, and runs the generated injectors.
package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.base.router.core.GsonSerializationService;
import com.base.router.core.LogisticsCenter;
import com.base.router.facade.Postcard;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final String SYRINGE_SUFFIX = "$$Router$$Autowired";
    private static final Router INSTANCE = new Router();

    private static Application application;

    /** Services the router itself provides, by the interface callers ask for. */
    private final Map<Class<?>, Class<?>> providers = new HashMap<>();
    /** The one instance of each service class handed out so far. */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private Router() {
        providers.put(SerializationService.class, GsonSerializationService.class);
    }

    /** A new application gets new services: each was initialised with the application it serves. */
    public static void init(Application app) {
        if (application != app) {
            synchronized (INSTANCE.services) {
                INSTANCE.services.clear();
            }
        }
        application = app;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Routes by the uri's path, e.g. "scheme://host/common/web?a=1" goes to "/common/web". */
    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath());
    }

    /** The one instance of the service the router provides for the interface, or null if none. */
    public <T> T navigation(Class<? extends T> service) {
        Class<?> implementation = providers.get(service);
        return implementation == null ? null : service.cast(service(implementation, null));
    }

    /** Runs the generated injector of target's class, if that class has one. */
    public void inject(Object target) {
        String name = target.getClass().getName() + SYRINGE_SUFFIX;
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create injector " + name, e);
        }
        syringe.inject(target);
    }

    /** Carries out postcard; see Postcard.navigation(Context). */
    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = LogisticsCenter.find(postcard.getPath());
        if (target == null) {
            return null;
        }
        Context from = context != null ? context : application;
        if (Activity.class.isAssignableFrom(target)) {
            if (from == null) {
                throw new IllegalStateException("Router.init has not run and no context was given");
            }
            Intent intent = new Intent(from, target);
            intent.putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }
        if (Fragment.class.isAssignableFrom(target)) {
            Fragment fragment = (Fragment) newInstance(target);
            fragment.setArguments(postcard.getExtras());
            return fragment;
        }
        return service(target, from);
    }

    /** The one instance of cls, created on first use and given init(Context) if it has one. */
    private synchronized Object service(Class<?> cls, Context context) {
        Object service = services.get(cls);
        if (service == null) {
            service = newInstance(cls);
            // Stored before init, so a lookup made while it initialises gets this same instance.
            services.put(cls, service);
            Method init = initMethod(cls);
            if (init != null) {
                try {
                    init.invoke(service, application != null ? application : context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("init failed for " + cls.getName(), e);
                }
            }
        }
        return service;
    }

    private static Method initMethod(Class<?> cls) {
        try {
            return cls.getMethod("init", Context.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
