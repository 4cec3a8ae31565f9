/*
 * Base for one flight list setting row. It holds a label, a list of button items, a position and a
 * type, and derives the selected value from which buttons are marked. Protected helpers build a
 * comma-joined id string for multi-select rows, return the first selected index for single-select
 * rows, and reset the buttons to the first option. cacheModel stores a JSON copy under a key that
 * depends on type.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.List;

/**
 * 航班动态设置基类
 */

public class ModelFlightListSettingBaseNew {
    private String label;
    /**
     * Package-private with no getter. It starts null and becomes empty on a reset until
     * generateSelectedSettingButtonValue runs again.
     */
    String mSelectedSettingButtonValue;
    private List<ModelFlightListSettingBtnItem> mButtonItemModels;
    protected int position;
    protected int type;

    public List<ModelFlightListSettingBtnItem> getList() {
        return mButtonItemModels;
    }

    public void setList(List<ModelFlightListSettingBtnItem> models) {
        mButtonItemModels = models;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Serializes o with JsonUtils and stores it through ConfigStore under a key that ends in type;
     * for example, type 2 writes to key_flight_display_list_setting_new2. type is read at call
     * time, so it must be set first.
     */
    protected void cacheModel(Object o) {
        ConfigStore.INSTANCE.updateAppValue("key_flight_display_list_setting_new" + type, JsonUtils.toJson(o));
    }

    /**
     * The result replaces any earlier value, and a null or empty list gives an empty value.
     */
    protected void generateSelectedSettingButtonValue() {
        clearSelectedSettingButtonValue();
        mSelectedSettingButtonValue = getSettingButtonValue(mButtonItemModels);
    }

    private void clearSelectedSettingButtonValue() {
        mSelectedSettingButtonValue = "";
    }

    /**
     * 获取多选模式下选中值
     *
     * @param models 选项集合
     * @return 返回选中值拼成的字符串 ，以逗号分割
     */
    protected String getSettingButtonValue(List<ModelFlightListSettingBtnItem> models) {
        if (models == null || models.size() == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        // Items must be non-null, because a null entry throws at isSelected.
        for (ModelFlightListSettingBtnItem modelBtn : models) {

            if (!modelBtn.isSelected()) {
                continue;
            }
            // The break below also drops every selected item after a blank id: with ids 3, blank
            // and 5 all selected, the result is "3".
            String value = modelBtn.getId();
            // id为空时直接跳出循环
            if (StringUtils.isBlank(value)) break;
            result.append(value);
            result.append(",");
        }
        String copy = result.toString();
        if (StringUtils.isBlank(copy)) return "";
        // Drops the trailing comma, so selected ids 3 and 5 build "3,5," and return "3,5".
        return result.substring(0, result.length() - 1);
    }

    /**
     * 获取单选模式下选中值
     *
     * @param models 选项集合
     * @return 返回选中值的索引
     */
    protected int getSingleModeButtonValue(List<ModelFlightListSettingBtnItem> models) {
        // Returns 0 for null or empty input and when nothing is selected, the same result as when
        // the first item is selected. The earliest selected item wins.
        if (models == null || models.size() == 0) {
            return 0;
        }
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isSelected()) return i;
        }
        return 0;
    }

    /**
     * 多选模式下重置第一个选项为点中状态
     */
    protected void resetSettingButtonItems() {
        // Clears the value without regenerating it. With a non-empty list, only the first item
        // ends up selected; a null list is only cleared.
        clearSelectedSettingButtonValue();
        if (mButtonItemModels == null) return;
        int count = mButtonItemModels.size();
        for (int i = 0; i < count; i++) {
            ModelFlightListSettingBtnItem modelItem = mButtonItemModels.get(i);
            boolean isSelect = modelItem.isSelected();
            if (i == 0) {
                if (!isSelect) {
                    modelItem.setSelected(true);
                }
            } else {
                if (isSelect) {
                    modelItem.setSelected(false);
                }
            }
        }
    }
}
