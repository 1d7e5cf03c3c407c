// Stand-in for the path router library: the injector contract that each generated X$$Router$$Autowired class fulfils.
package com.base.router.facade.template;

public interface ISyringe {
    /** Fills the injected fields of target. */
    void inject(Object target);
}
