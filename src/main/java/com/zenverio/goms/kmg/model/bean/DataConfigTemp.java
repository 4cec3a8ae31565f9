package com.zenverio.goms.kmg.model.bean;

public class DataConfigTemp {
    private String count;
    private boolean specialStatisticsMode;
    private boolean specialStatisticsModeEnable;
    private boolean isSpecialStatisticsSwitchMode;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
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

    // TODO method initValue()
}
