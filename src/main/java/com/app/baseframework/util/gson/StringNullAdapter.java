/*
 * Gson adapter for String fields that never reads null: JSON null becomes "", a boolean becomes
 * "true" or "false", and other tokens go through nextString, so a number arrives as its text.
 * Writing emits JSON null for a null string and the value otherwise.
 */
package com.app.baseframework.util.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        String t;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            t = "";
        } else if (reader.peek() == JsonToken.BOOLEAN) {//如果不返回字符 ，返回false 或true
            boolean b = reader.nextBoolean();
            t = b ? "true" : "false";
        } else {
            t = reader.nextString();
        }
        return t;
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value);
        }
    }
}
