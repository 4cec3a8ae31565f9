/*
 * Turns the server's statistics config into three mode flags. The caller sets count, then calls
 * initValue. initValue derives specialStatisticsMode from count, copies it into
 * specialStatisticsModeEnable and clears the switch flag. If initValue is never called, the flags
 * keep whatever the setters gave them, or false.
 */
package com.zenverio.goms.kmg.model.bean;

public class DataConfigTemp {
    private Count count;
    private boolean specialStatisticsMode;
    private boolean specialStatisticsModeEnable;
    /**
     * Can be set from outside, but this class has no getter for it; initValue sets it back to
     * false.
     */
    private boolean isSpecialStatisticsSwitchMode;

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public boolean isSpecialStatisticsMode() {
        return specialStatisticsMode;
    }

    public void setSpecialStatisticsMode(boolean specialStatisticsMode) {
        this.specialStatisticsMode = specialStatisticsMode;
    }

    public boolean isSpecialStatisticsModeEnable() {
        return specialStatisticsModeEnable;
    }

    public void setSpecialStatisticsModeEnable(boolean specialStatisticsModeEnable) {
        this.specialStatisticsModeEnable = specialStatisticsModeEnable;
    }

    public void setIsSpecialStatisticsSwitchMode(boolean isSpecialStatisticsSwitchMode) {
        this.isSpecialStatisticsSwitchMode = isSpecialStatisticsSwitchMode;
    }

    /**
     * 由服务端的 count 配置得出特殊统计模式
     */
    public void initValue() {
        // Worked example: a count with mode "1" gives true, while mode "2", a null mode or a null
        // count gives false. Putting the literal first keeps a null mode from throwing.
        specialStatisticsMode = count != null && "1".equals(count.getMode());
        // The enable flag starts equal to the mode flag; the two can differ later only through
        // their setters.
        specialStatisticsModeEnable = specialStatisticsMode;
        // Clears any value given earlier by setIsSpecialStatisticsSwitchMode, so each call to
        // initValue resets it.
        isSpecialStatisticsSwitchMode = false;
    }

    /**
     * The statistics ("count") config: mode "1" selects the special statistics page, shown from
     * the address mode_style.
     */
    public static class Count {
        private String mode;
        private String mode_style;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getMode_style() {
            return mode_style;
        }

        public void setMode_style(String mode_style) {
            this.mode_style = mode_style;
        }
    }
}
