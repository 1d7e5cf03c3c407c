// Stand-in for the path router library: the SerializationService the router hands out, backed by Gson.
package com.base.router.core;

import com.base.router.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSerializationService implements SerializationService {
    private final Gson gson = new Gson();

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
