/*
 * Empty subclass of the JPush SDK's JCommonService; it adds no behaviour.
 */
package com.zenverio.goms.kmg.common.service;

import cn.jpush.android.service.JCommonService;

public final class JpushService extends JCommonService {



}
