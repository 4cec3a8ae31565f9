package com.zenverio.goms.kmg.module.flight.model.data

import java.util.ArrayList

/**
 * 机位信息
 */
data class SearchFlightStandViewBinderModel(val list: ArrayList<Result>)
