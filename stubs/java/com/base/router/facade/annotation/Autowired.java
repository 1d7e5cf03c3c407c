// Stand-in for the path router library: marks a field that the class's generated injector fills.
package com.base.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    /** Extra key or route path the field is filled from; empty means the field's own name. */
    String name() default "";
}
