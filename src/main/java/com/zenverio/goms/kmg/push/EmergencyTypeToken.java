package com.zenverio.goms.kmg.push;

import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel;

import java.util.ArrayList;

/**
 * 应急预案详情列表解析类型
 */
public final class EmergencyTypeToken extends g.j.c.a0.a<ArrayList<EmergencyDetailModel>> {

    /*package*/ EmergencyTypeToken(){}

}
