package com.zenverio.goms.kmg.push;

import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * 应急预案详情列表解析类型
 */
public final class EmergencyTypeToken extends TypeToken<ArrayList<EmergencyDetailModel>> {

    /*package*/ EmergencyTypeToken(){}

}
