/*
 * Retrofit converter factory that turns request bodies into JSON and response bodies into objects,
 * both through the Gson instance from JsonUtils. For any body type it looks up Gson's TypeAdapter
 * for that type and wraps it in GsonRequestBodyConverter or GsonResponseBodyConverter. The
 * response converter also unwraps the server's code/data envelope. Neither method returns null, so
 * converter factories added after this one are never asked about body types.
 */
package com.zenverio.android.network.convert;

import com.zenverio.android.util.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory2 extends Converter.Factory {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final Gson gson;

    /**
     * A null Gson throws NullPointerException with "gson == null". Companion.create reaches this
     * constructor through the marker overload.
     */
    private GsonConverterFactory2(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    public GsonConverterFactory2(Gson gson, DefaultConstructorMarker marker) {
        this(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        GsonRequestBodyConverter<?> converter;
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(parameterAnnotations, "parameterAnnotations");
        Intrinsics.checkParameterIsNotNull(methodAnnotations, "methodAnnotations");
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Gson gson = this.gson;
        // The lookup uses the full generic Type, so a List<Foo> body gets a list adapter rather
        // than a raw one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        converter = new GsonRequestBodyConverter<>(gson, adapter);
        return converter;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        GsonResponseBodyConverter<?> converter;
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Gson gson = this.gson;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        converter = new GsonResponseBodyConverter<>(gson, adapter);
        return converter;
    }

    public static final class Companion {
        /**
         * Each call builds a new factory around JsonUtils' Gson.
         */
        public final GsonConverterFactory2 create() {
            return new GsonConverterFactory2(JsonUtils.Companion.getGson(), (DefaultConstructorMarker)null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
