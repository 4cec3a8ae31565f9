/*
 * Mutable holder of an id, a nullable name and a nullable People list; every parameter has a
 * default, so it can be built with no arguments.
 */
package com.zenverio.goms.kmg.model.json

data class Son(var id:String = "",
          var name:String? = "",
          var peoples: List<People>? = null)
