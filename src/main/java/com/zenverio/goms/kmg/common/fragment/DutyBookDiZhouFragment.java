package com.zenverio.goms.kmg.common.fragment;

/**
 * 排班详单 地州版本界面
 */
public final class DutyBookDiZhouFragment extends DutyBookLocalFragment {

}
