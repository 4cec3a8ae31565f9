// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    /** Names of the easing curves. */
    public enum EasingOption {
        /**
         * The library's EasingOption also has quartic, exponential, circular, elastic, back and
         * bounce curves; only these ten exist in this stub.
         */
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad,
        EaseInCubic,
        EaseOutCubic,
        EaseInOutCubic,
        EaseInSine,
        EaseOutSine,
        EaseInOutSine,
    }

    /** Progress 0..1 mapped through the given curve. */
    public static float ease(EasingOption option, float t) {
        if (option == null) {
            return t;
        }
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2f);
            case EaseInOutQuad: {
                float p = t * 2f;
                if (p < 1f) {
                    return 0.5f * p * p;
                }
                p -= 1f;
                return -0.5f * (p * (p - 2f) - 1f);
            }
            case EaseInCubic:
                return t * t * t;
            case EaseOutCubic: {
                float p = t - 1f;
                return p * p * p + 1f;
            }
            case EaseInOutCubic: {
                float p = t * 2f;
                if (p < 1f) {
                    return 0.5f * p * p * p;
                }
                p -= 2f;
                return 0.5f * (p * p * p + 2f);
            }
            case EaseInSine:
                return -(float) Math.cos(t * (Math.PI / 2f)) + 1f;
            case EaseOutSine:
                return (float) Math.sin(t * (Math.PI / 2f));
            case EaseInOutSine:
                return -0.5f * ((float) Math.cos(Math.PI * t) - 1f);
            default:
                return t;
        }
    }
}
