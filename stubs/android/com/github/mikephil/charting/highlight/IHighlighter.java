// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.highlight;

/** Finds the value under a touch point. */
public interface IHighlighter {

    Highlight getHighlight(float x, float y);
}
