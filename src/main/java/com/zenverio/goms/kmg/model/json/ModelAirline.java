/*
 * Carries an airline's code, Chinese and English names and pinyin, together with two letter
 * strings, the flags selected and letterLabel, an int weight and a BaseAirline reference. It only
 * stores values; nothing here derives firstLetter or allFirstLetter from the names or sorts by
 * weight.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.green.BaseAirline;

public class ModelAirline {
    private String airlines_iata;
    private String firstLetter;
    /**
     * A boolean with an is-prefixed getter, defaulting to false.
     */
    private boolean letterLabel;
    private String cn_name;
    private String en_name;
    private String pinyin;
    /**
     * The selection flag lives on the model itself, so if one instance sits in two lists,
     * selecting it in one shows it as selected in both.
     */
    private boolean selected;
    private String allFirstLetter;
    /**
     * An int that reads 0 when unset, so unset entries tie at 0 under any ordering by weight.
     */
    private int weight;
    /**
     * Stored by reference as given, so changes to that BaseAirline object show through this model.
     */
    private BaseAirline baseAirline;

    public ModelAirline() {
    }

    public String getAirlines_iata() {
        return airlines_iata;
    }

    public void setAirlines_iata(String airlines_iata) {
        this.airlines_iata = airlines_iata;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isLetterLabel() {
        return letterLabel;
    }

    public void setLetterLabel(boolean letterLabel) {
        this.letterLabel = letterLabel;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAllFirstLetter() {
        return allFirstLetter;
    }

    public void setAllFirstLetter(String allFirstLetter) {
        this.allFirstLetter = allFirstLetter;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public BaseAirline getBaseAirline() {
        return baseAirline;
    }

    public void setBaseAirline(BaseAirline baseAirline) {
        this.baseAirline = baseAirline;
    }

}
