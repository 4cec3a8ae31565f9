/*
 * List item holding text and a type: description (0) or bottomDivide (1).
 */
package com.zenverio.goms.kmg.module.process.data

data class DescriptionAndDivideModel(val type: Int, val text: String?) {
    companion object {
        const val description = 0
        const val bottomDivide = 1
    }
}
