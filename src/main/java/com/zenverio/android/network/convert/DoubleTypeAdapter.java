package com.zenverio.android.network.convert;

import com.zenverio.android.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader reader) throws IOException {
        JsonToken jsonToken;
        // A null reader skips the switch and also yields 0.0.
        if (reader != null) {
            jsonToken = reader.peek();
        } else {
            jsonToken = null;
        }

        double result = 0.0D;
        if (jsonToken != null) {
            switch (jsonToken) {
                case NULL:
                    reader.nextNull();
                    return null;
                case NUMBER:
                    // A JSON 3 becomes 3.0.
                    result = reader.nextDouble();
                    break;
                case STRING:
                    return StringUtils.toDouble(reader.nextString());
                default:
                    reader.skipValue();
                    break;
            }
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Double value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
