package com.app.tpdd.utils;

import com.google.gson.JsonSyntaxException;
import com.mygeneral.utils.GsonUtil;

public class GsonUtils {
    /**
     * The object that json holds, or an empty one (every field null) where json is empty or not
     * JSON of that shape, such as an error page.
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        T t = null;
        try {
            t = GsonUtil.buildGson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t != null ? t : GsonUtil.buildGson().fromJson("{}", clazz);
    }
}
