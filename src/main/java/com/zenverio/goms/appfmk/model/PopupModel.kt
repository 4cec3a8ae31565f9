/*
 * Holds a popup entry's name, its optional value and a mutable selection flag.
 */
package com.zenverio.goms.appfmk.model

data class PopupModel( val name : String,  val value : String?,  var selected: Boolean)
