/*
 * An immutable slice description whose value, colour and label are fixed in the constructor.
 */
package com.zenverio.goms.kmg.view.chart;

/**
 * One slice for {@link CustomPieChart}: its value, colour and label.
 */
public class PieChartEntry {

    private final float value;
    private final int color;
    private final String label;

    public PieChartEntry(float value, int color, String label) {
        this.value = value;
        this.color = color;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
