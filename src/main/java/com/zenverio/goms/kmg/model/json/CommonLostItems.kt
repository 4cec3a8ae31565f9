/*
 * Describes a common lost item with its ids, name and optional image.
 */
package com.zenverio.goms.kmg.model.json

import android.graphics.drawable.Drawable

data class CommonLostItems(
        var id: String = "",
        var detailId: String = "",
        var name: String = "",
        var image: Drawable? = null
)
