/*
 * A Gson TypeAdapter for BaseDataModel subclasses that parses a whole model and then flattens its
 * data object onto it. read delegates to readModel, and write serializes the model with a fresh
 * Gson and emits that text as a single JSON string value. cls fixes the class that readModel
 * parses.
 */
package com.calvalio.base.utils;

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

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 14384, new Class[]{JsonReader.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readModel(jsonReader);
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 14385, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast selects the typed write overload below; an object that is not a BaseDataModel
        // fails here with ClassCastException.
        write(jsonWriter, (T) ((BaseDataModel) obj));
    }

    public GscDataTypeAdapter(Class<T> cls) {
        this.cls = cls;
    }

    /**
     * Parses the model, then copies the fields of its nested data object onto same-named fields of the model.
     */
    public T readModel(JsonReader jsonReader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 14383, new Class[]{JsonReader.class}, BaseDataModel.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A JSON null makes fromJson return null, which is returned unchanged.
        T t = new Gson().fromJson(jsonReader, this.cls);
        if (t == null) {
            return null;
        }
        try {
            Object obj = ((BaseDataModel) t).data;
            if (obj == null) {
                return t;
            }
            // getDeclaredFields lists only fields declared by each exact class, not inherited
            // ones; if data's class declares "name" and the model class declares "name" too, the
            // value is copied, but a "name" the model only inherits is never a target.
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            Field[] declaredFields2 = t.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                int length = declaredFields2.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    Field field2 = declaredFields2[i];
                    // setAccessible is never called, so writing a private field throws
                    // IllegalAccessException; the catch logs it and the scan goes on with the next
                    // model field, while a successful copy breaks out to the next data field.
                    if (field.getName().equals(field2.getName())) {
                        try {
                            field2.set(t, field.get(obj));
                            break;
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                    i++;
                }
            }
            return t;
        } catch (Throwable th2) {
            th2.printStackTrace();
            return t;
        }
    }

    public void write(JsonWriter jsonWriter, T t) throws IOException {
        if (PatchProxy.proxy(new Object[]{jsonWriter, t}, this, changeQuickRedirect, false, 14382, new Class[]{JsonWriter.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model becomes JSON text first and is written as a string value, so the output holds
        // an escaped string rather than a nested object.
        jsonWriter.value(new Gson().toJson(t));
    }
}
