/*
 * Holds one airport record (names, pinyin, codes, coordinates, follow and foreign flags) and
 * builds display and search strings from it. getChineseName picks a name by fallback order.
 * getCompactPinYin and getLowerPinYin strip spaces from pinyin2. getAll_first_letter fills
 * all_first_letter from pinyin2 on first use and then caches it, so later changes to pinyin2 do
 * not refresh it. isLetterLabel and isSelected are plain flags set from outside, and no other
 * field feeds them.
 */
package com.zenverio.goms.kmg.model;

import android.text.TextUtils;

import com.zenverio.goms.kmg.util.InitialUtils;
import com.zenverio.goms.kmg.model.green.BaseAirport;

/**
 * 机场实体
 */
public class ModelAirdrome {

	//0为未关注,1为已经关注
	public static final int ATTENTION = 1;
	public static final int NON_ATTENTION = 0;
	private String id;
	private String cn_name;
	private String cn_name_short;
	private String en_name;
	private String country_code;
	/**
	 * Longitude and latitude are kept as text exactly as set; nothing in this class parses or
	 * checks them.
	 */
	private String airport_lon;
	private String airport_lat;
	private String pinyin;
	/**
	 * pinyin2 feeds the cached initials, both space-stripped pinyin getters and the third fallback
	 * of getChineseName; pinyin is only stored and returned.
	 */
	private String pinyin2;
	//全拼的首字母
	private String all_first_letter;
	/**
	 * Separate from all_first_letter: it is only set and read, never derived here.
	 */
	private String firstLetter;
	private String airport_iata;
	private String code4;
	private String localAirdromeThreeCode;

	private boolean isLetterLabel;

	private boolean isSelected;

	//是否国外机场
	private int is_foreign;
	//是否关注机场	0:不关注, 1:关注
	private int is_attension;
	/**
	 * Stored and returned as given; nothing in this class orders or compares by it.
	 */
	private int weidht;
	private BaseAirport baseAirport;
	public String getAirport_iata() {
		return airport_iata;
	}
	public String getAirport_lat() {
		return airport_lat;
	}
	public String getAirport_lon() {
		return airport_lon;
	}
	public String getAll_first_letter() {

		// TextUtils.isEmpty treats null and "" alike, so the initials are computed whenever the
		// cache is missing; if InitialUtils.getInitials yields an empty result, the next call
		// tries again.
		if(TextUtils.isEmpty(all_first_letter)){
			all_first_letter = InitialUtils.getInitials(pinyin2);
		}
		return all_first_letter;
	}

	public BaseAirport getBaseAirport() {
		return baseAirport;
	}
	/**
	 *获取机场中文名称描述
	 */
	public String getChineseName(){
		// Fallback order is short name, full name, pinyin2, IATA code, then "" (never null). For
		// example, with both names empty and pinyin2 "kun ming", it returns "kun ming" with its
		// space kept.
		if(!TextUtils.isEmpty(cn_name_short)){
			return cn_name_short;
		}else if(!TextUtils.isEmpty(cn_name)){
			return cn_name;
		}else if(!TextUtils.isEmpty(pinyin2)){
			return pinyin2;
		}else if(!TextUtils.isEmpty(airport_iata)){
			return  airport_iata;
		}else{
			return  "";
		}
	}

	public String getCn_name() {
		return cn_name;
	}
	public String getCn_name_short() {
		return cn_name_short;
	}
	public String getCode4() {
		return code4;
	}
	/**
	 * 得到 没有空格的 拼音
	 */
	public String getCompactPinYin(){
		if(!TextUtils.isEmpty(pinyin2)){
			// Only plain spaces are removed, so "kun ming" becomes "kunming"; null or empty
			// pinyin2 gives "".
			return pinyin2.replace(" ", "");
		}else{
			return "";
		}
	}

	public String getCountry_code() {
		return country_code;
	}
	public String getEn_name() {
		return en_name;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public String getId() {
		return id;
	}
	public int getIs_attension() {
		return is_attension;
	}
	public int getIs_foreign() {
		return is_foreign;
	}

	public String getLocalAirdromeThreeCode() {
		return localAirdromeThreeCode;
	}
	/**
	 *得到没有空格的 小写 pinyin
	 */
	public String getLowerPinYin(){

		if(!TextUtils.isEmpty(pinyin2)){
			// "Kun Ming" becomes "kunming"; toLowerCase() without arguments uses the default
			// locale.
			return pinyin2.replace(" ", "").toLowerCase(); //这里需要 lowerCase
		}else{
			return "";
		}
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getPinyin2() {
		return pinyin2;
	}
	public int getWeidht() {
		return weidht;
	}
	public boolean isAttention() {
		// Only the value 1 counts as followed; the default 0 and any other number read as not
		// followed.
		return is_attension == 1;
	}
	public boolean isLetterLabel() {
		return isLetterLabel;
	}

	public boolean isSelected() {
		return isSelected;
	}


	public void setAirport_iata(String airport_iata) {
		this.airport_iata = airport_iata;
	}
	public void setAirport_lat(String airport_lat) {
		this.airport_lat = airport_lat;
	}
	public void setAirport_lon(String airport_lon) {
		this.airport_lon = airport_lon;
	}
	public void setAll_first_letter(String all_first_letter) {
		// Setting a non-empty value overrides the lazily computed initials; setting null or ""
		// lets the getter derive them again from pinyin2.
		this.all_first_letter = all_first_letter;
	}
	public void setBaseAirport(BaseAirport baseAirport) {
		this.baseAirport = baseAirport;
	}
	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}
	public void setCn_name_short(String cn_name_short) {
		this.cn_name_short = cn_name_short;
	}
	public void setCode4(String code4) {
		this.code4 = code4;
	}
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}
	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_attension(int is_attension) {
		this.is_attension = is_attension;
	}
	public void setIs_foreign(int is_foreign) {
		this.is_foreign = is_foreign;
	}

	/**
	 * The isTag argument sets the isLetterLabel flag.
	 */
	public void setLetterLabel(boolean isTag) {
		this.isLetterLabel = isTag;
	}
	public void setLocalAirdromeThreeCode(String localAirdromeThreeCode) {
		this.localAirdromeThreeCode = localAirdromeThreeCode;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	/**
	 * Does not clear all_first_letter, so initials cached from an earlier pinyin2 stay in effect.
	 */
	public void setPinyin2(String pinyin2) {
		this.pinyin2 = pinyin2;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setWeidht(int weidht) {
		this.weidht = weidht;
	}
	
	
}
