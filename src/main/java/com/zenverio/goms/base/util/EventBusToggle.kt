@file:JvmName("EventBusToggle")

package com.zenverio.goms.base.util

import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.util.registerEventBus

/**
 * The fragment form of toggleActivityEventBus: registers the fragment on the EventBus, or
 * unregisters it when it is already registered, so the same call serves setup and teardown.
 */
fun toggleFragmentEventBus(fragment: FragmentBase) {
    fragment.registerEventBus()
}
