/*
 * Callback that reports the list position of the selected plan.
 */
package com.telreno.helper

interface PlanSelectorHelper {

    fun selectPlanPosition(position : Int)
}
