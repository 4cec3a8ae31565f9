/*
 * A map view that switches among a satellite map, a plain normal map and two custom-styled normal
 * maps, chosen by type strings such as those MapTypePreference stores. Each custom style is built
 * from two asset files the first time it is requested, through a Kotlin Lazy, and is reused after
 * that. Type strings other than the four handled ones leave the map unchanged.
 */
package com.zenverio.goms.kmg.view.map;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.zenverio.android.util.LocaleTimeUtil;
import com.zenverio.goms.util.AssetReader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

/**
 * 高德地图视图，支持标准、卫星及自定义浅色/深色样式（样式懒加载）
 */
public final class MyMapView extends MapView {

    private final Lazy lightOptionsLazy;
    private final Lazy darkOptionsLazy;

    public MyMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        lightOptionsLazy = LazyKt.lazy(new LightStyleProvider());
        darkOptionsLazy = LazyKt.lazy(new DarkStyleProvider());
    }

    /**
     * Reads both assets on the calling thread, during the first getValue of the matching Lazy.
     */
    private final CustomMapStyleOptions createStyleOptions(String stylePath, String styleExtraPath) {
        final CustomMapStyleOptions styleOptions = new CustomMapStyleOptions();
        // stylePath holds the style data and styleExtraPath the extra data; setEnable(true) makes the style
        // take effect.
        styleOptions.setStyleData(AssetReader.readAppAssetBytes(stylePath));
        styleOptions.setStyleExtraData(AssetReader.readAppAssetBytes(styleExtraPath));
        styleOptions.setEnable(true);
        return styleOptions;
    }

    public final CustomMapStyleOptions getDarkOptions() {
        return (CustomMapStyleOptions) darkOptionsLazy.getValue();
    }

    public final CustomMapStyleOptions getLightOptions() {
        return (CustomMapStyleOptions) lightOptionsLazy.getValue();
    }

    public final void setMapType(String type) {
        switch (type) {
            // Sets Chinese labels and the satellite type without changing the custom style
            // setting.
            case "Satellite":
                getMap().setMapLanguage("zh_cn");
                getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
                return;
            case "Normal":
                getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                // Turns off any custom style left by the light or dark types, so the plain normal
                // map shows.
                getMap().setCustomMapStyle(new CustomMapStyleOptions().setEnable(false));
                // Observable.delay without a scheduler emits on RxJava's computation scheduler, so
                // the language change runs there 500 ms later; the subscription is not kept, so
                // nothing cancels it.
                Observable.just(0).delay(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
                    // 延迟后按系统语言设置地图标注语言
                    @Override
                    public final void accept(Integer num) {
                        Context context = MyMapView.this.getContext();
                        // Non-Chinese device locales get English labels; the locale is read
                        // directly here, not through the stored chinese_language flag.
                        if (!LocaleTimeUtil.isChinese(context)) {
                            MyMapView.this.getMap().setMapLanguage("en");
                        } else {
                            MyMapView.this.getMap().setMapLanguage("zh_cn");
                        }
                    }
                });
                return;
            case "Normal_Light":
                getMap().setMapLanguage("zh_cn");
                // A custom style shows only on the normal map, so the type is set back from satellite.
                getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                getMap().setCustomMapStyle(getLightOptions());
                return;
            // Matched case-sensitively, so only this exact spelling selects the dark style; it
            // otherwise mirrors Normal_Light.
            case "Normal_DARK":
                getMap().setMapLanguage("zh_cn");
                getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                getMap().setCustomMapStyle(getDarkOptions());
                return;
            // A null type throws NullPointerException in the string switch before any case is
            // reached.
            default:
                return;
        }
    }


    /**
     * Zero-argument function that supplies the light style to lightOptionsLazy; super(0) gives the
     * Lambda its arity.
     */
    final class LightStyleProvider extends Lambda<CustomMapStyleOptions> implements Function0<CustomMapStyleOptions> {
        LightStyleProvider() {
            super(0);
        }

        @Override
        public final CustomMapStyleOptions invoke() {
            return createStyleOptions("map/light_style.data", "map/light_style_extra.data");
        }
    }


    /**
     * Works like LightStyleProvider, using the dark style assets.
     */
    final class DarkStyleProvider extends Lambda<CustomMapStyleOptions> implements Function0<CustomMapStyleOptions> {
        DarkStyleProvider() {
            super(0);
        }

        @Override
        public final CustomMapStyleOptions invoke() {
            return createStyleOptions("map/dark_style.data", "map/dark_style_extra.data");
        }
    }
}
