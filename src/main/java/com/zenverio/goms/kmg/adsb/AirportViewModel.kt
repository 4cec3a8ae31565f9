package com.zenverio.goms.kmg.adsb

import android.app.Application
import com.zenverio.android.base.LoadingViewModel

/**
 * View model of the ADS-B map screens; they use only its loading state.
 */
class AirportViewModel(application: Application) : LoadingViewModel(application)
