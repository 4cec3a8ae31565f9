package com.zenverio.goms.appfmk.view.dialog

import android.content.Context

/**
 * A message with a cancel and a confirm button (see DialogBuilder).
 */
class MessageDialog(context: Context) : DialogBuilder(context)
