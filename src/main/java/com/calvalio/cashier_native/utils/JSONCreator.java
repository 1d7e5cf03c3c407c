/*
 * Parses a JSON string into a BaseDataModel subclass with a JSON instance that has
 * GscDataTypeAdapter registered for that class, so nested data fields land on the model.
 */
package com.calvalio.cashier_native.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class JSONCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <R, T extends BaseDataModel<R>> T create(String json, Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, 15435,
                new Class[]{String.class, Class.class}, BaseDataModel.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A new builder and adapter are made on every call; nothing is cached.
        return new Gson().newBuilder()
                .registerTypeAdapter(cls, new GscDataTypeAdapter<>(cls)).create()
                .fromJson(json, cls);
    }
}
