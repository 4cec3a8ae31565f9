package com.zenverio.goms.travel;

import androidx.fragment.app.Fragment;

/**
 * Base of the passenger trip-state pages shown inside TravelFragment. They build their own views
 * and talk to their parent through EventBus, so this adds nothing to Fragment.
 */
public abstract class FragmentTravelBase extends Fragment {
}
