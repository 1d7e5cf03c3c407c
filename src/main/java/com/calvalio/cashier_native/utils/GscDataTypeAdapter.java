/*
 * JSON type adapter for BaseDataModel subclasses. Reading parses into the target class, then
 * copies each field of the model's nested data object onto the model field of the same name, so
 * values sent inside data are readable on the model. Writing serializes the model and emits it as
 * one JSON string value.
 */
package com.calvalio.cashier_native.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

public class GscDataTypeAdapter<T extends BaseDataModel> extends TypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Class<T> cls;

    public GscDataTypeAdapter(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 15433,
                new Class[]{JsonReader.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readValue(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 15434,
                new Class[]{JsonWriter.class, Object.class}, void.class).isSupported) {
            return;
        }
        // The cast makes the call resolve to the typed write overload below rather than to this
        // method again.
        write(out, (T) value);
    }

    // Copies the fields of the nested data object onto same-named fields of the parsed model.
    public T readValue(JsonReader in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 15432,
                new Class[]{JsonReader.class}, BaseDataModel.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Parses with a new JSON instance, not the one this adapter is registered on; a null parse
        // result is returned as is.
        T t = new Gson().fromJson(in, cls);
        if (t == null) {
            return null;
        }
        try {
            Object data = null;
            if (t instanceof BaseDataModel) data = ((BaseDataModel) t).data;
            if (data == null) return t;
            // Only fields declared directly on each runtime class are matched; inherited fields
            // are ignored.
            Field[] dataFields = data.getClass().getDeclaredFields();
            Field[] tFields = t.getClass().getDeclaredFields();
            for (Field dataField : dataFields) {
                for (Field tField : tFields) {
                    // Matching is by name only: a data field order_no is copied into the model's
                    // order_no field.
                    if (tField.getName().equals(dataField.getName())) {
                        try {
                            // An inaccessible or type-incompatible field throws here; the error is
                            // printed, no break happens, and that model field keeps its parsed
                            // value.
                            tField.set(t, dataField.get(data));
                            break;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return t;
    }

    public void write(JsonWriter out, T value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 15431,
                new Class[]{JsonWriter.class, BaseDataModel.class}, void.class).isSupported) {
            return;
        }
        // toJson yields a string, so the model is written as a quoted JSON string, not a nested
        // object.
        out.value(new Gson().toJson(value));
    }
}
