/*
 * Reads the data-analysis statistics basis through one shared instance. The instance delegates to
 * a static helper, which reads a user-scoped value from ConfigStore under the
 * "dataAnalysisSwitchDate" key.
 */
package com.zenverio.goms.kmg.analysis;

import android.content.Context;

import com.zenverio.goms.util.ConfigStore;

/**
 * 数据分析的统计口径（0：生产日，1：自然日），由数据分析页切换并保存在 "dataAnalysisSwitchDate"
 */
public class DataAnalysisConfig {

    public static final DataAnalysisConfig instance = new DataAnalysisConfig();

    private DataAnalysisConfig() {
    }

    public int getDataAnalysisSwitchDate(Context context) {
        return StatisticPatternHelper.getDataAnalysisSwitchDate(context);
    }

    public static class StatisticPatternHelper {

        public static int getDataAnalysisSwitchDate(Context context) {
            Object value = ConfigStore.INSTANCE.getUserValue("dataAnalysisSwitchDate", Integer.valueOf(0));
            // Any stored value that is not an Integer, such as a Long or a String, reads as 0.
            return value instanceof Integer ? (Integer) value : 0;
        }
    }
}
