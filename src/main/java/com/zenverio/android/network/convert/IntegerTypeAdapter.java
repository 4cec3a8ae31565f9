/*
 * Lenient Gson adapter for Integer. JSON null stays null, numbers must fit an int, numeric strings
 * are parsed, and anything else reads as 0.
 */
package com.zenverio.android.network.convert;

import com.zenverio.android.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        int result = 0;

        JsonToken jsonToken;
        if (reader != null) {
            jsonToken = reader.peek();
        } else {
            jsonToken = null;
        }

        if (jsonToken != null) {
            switch (jsonToken) {
                case NULL:
                    reader.nextNull();
                    return  null;
                case NUMBER:
                    // nextInt throws NumberFormatException for values that are not whole ints,
                    // such as 1.5 or 3000000000.
                    result = reader.nextInt();
                    break;
                case STRING:
                    String value = reader.nextString();
                    // A string that StringUtils.isNumeric rejects leaves 0. An accepted string
                    // still goes through Integer.parseInt, which throws for text outside the int
                    // range.
                    if (StringUtils.isNumeric(value)) {
                        result = Integer.parseInt(value);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
