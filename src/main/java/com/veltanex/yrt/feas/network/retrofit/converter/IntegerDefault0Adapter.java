/*
 * Gson adapter that reads integers leniently and writes them back as plain JSON numbers.
 */
package com.veltanex.yrt.feas.network.retrofit.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * @describe int/Integer字段：后台返回""或"null"时按0解析
 */
public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A primitive holding "" or the text "null" yields 0; a JSON null literal is not a
        // JsonPrimitive, so it does not take this branch.
        if (json.isJsonPrimitive() && (json.getAsString().equals("") || json.getAsString().equals("null"))) {
            return 0;
        }
        try {
            // For example, 12 or "12" gives 12, while "abc" raises NumberFormatException, which is
            // rethrown as JsonSyntaxException so Gson reports it as a parse error instead of a
            // bare number error.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
