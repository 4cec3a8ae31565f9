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

    /**
     * 由服务端的 count 配置得出特殊统计模式
     */
    public void initValue() {
        specialStatisticsMode = "1".equals(count);
        specialStatisticsModeEnable = specialStatisticsMode;
        isSpecialStatisticsSwitchMode = false;
    }
}
