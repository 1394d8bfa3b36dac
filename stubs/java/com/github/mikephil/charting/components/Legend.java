package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the legend under the chart, one entry
 * (a shape in the data set's colour and its label) per data set.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
