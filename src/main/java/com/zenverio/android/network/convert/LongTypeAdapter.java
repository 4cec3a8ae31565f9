/*
 * Lenient Gson adapter for Long, together with a factory that hands it out alongside
 * IntegerTypeAdapter and DoubleTypeAdapter. JSON null reads as null, and numbers and numeric
 * strings read as longs. Booleans, objects and arrays are skipped and read as 0, and writing
 * passes the value straight to JsonWriter.
 */
package com.zenverio.android.network.convert;

import com.zenverio.android.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter<Long> {
    // Hands out the lenient number adapters for long, int and double fields, boxed or primitive.
    private static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            TypeAdapter adapter = null;
            // For any other type the factory returns null, which tells Gson to try its next
            // factory. Each match gets a new adapter instance.
            Class rawType = typeToken != null?typeToken.getRawType():null;
            if(Intrinsics.areEqual(rawType, Long.class) || Intrinsics.areEqual(rawType, Long.TYPE)) {
                adapter = new LongTypeAdapter();
            } else if(Intrinsics.areEqual(rawType, Integer.TYPE) || Intrinsics.areEqual(rawType, Integer.class)) {
                adapter = new IntegerTypeAdapter();
            } else if(Intrinsics.areEqual(rawType, Double.TYPE) || Intrinsics.areEqual(rawType, Double.class)) {
                adapter = new DoubleTypeAdapter();
            }

            return adapter;
        }
    };
    public static final LongTypeAdapter.Companion Companion = new LongTypeAdapter.Companion((DefaultConstructorMarker)null);

    public static final TypeAdapterFactory getFactory() {
        return FACTORY;
    }

    /**
     * A null reader, or a token that matches no case, returns 0L. Tokens with no case, such as
     * END_OBJECT or NAME, are not consumed.
     */
    @Override
    public Long read(JsonReader reader) throws IOException {
        long result = 0L;
        JsonToken token = null;
        if(reader != null) {
            // A failing peek is logged and passed on to the caller.
            try {
                token = reader.peek();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        if(token != null) {
            switch(token) {
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // nextLong throws NumberFormatException for fractions such as 2.5 and for values
                // beyond the long range.
                result = reader.nextLong();
                break;
            case STRING:
                String value = reader.nextString();
                // A numeric string like "42" gives 42, and a string that isNumeric rejects leaves
                // 0. Long.parseLong throws on accepted text outside the long range.
                if(StringUtils.isNumeric(value)) {
                    Intrinsics.checkExpressionValueIsNotNull(value, "value");
                    result = Long.parseLong(value);
                }
                break;
            case BOOLEAN:
            case BEGIN_OBJECT:
            case BEGIN_ARRAY:
                reader.skipValue();
                break;
            }
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        if(writer != null) {
            writer.value(value);
        }
    }

    public static final class Companion {
        /**
         * Companion-style access to the same shared FACTORY.
         */
        public final TypeAdapterFactory getFactory() {
            return LongTypeAdapter.getFactory();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
