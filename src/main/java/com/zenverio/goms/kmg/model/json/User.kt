/*
 * Immutable name and password pair; both parameters have defaults, so it can be built with no
 * arguments.
 */
package com.zenverio.goms.kmg.model.json

data class User (val name : String ="" ,val  password : String= "")
