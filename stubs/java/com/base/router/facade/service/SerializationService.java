// Stand-in for the path router library: the service the injectors fetch to turn a JSON string into an object.
package com.base.router.facade.service;

import java.lang.reflect.Type;

public interface SerializationService {
    /** Parses input as JSON into an object of the given type. */
    <T> T parseObject(String input, Type clazz);
}
