/*
 * Declares only two private argument key constants, "param1" and "param2".
 */
package com.telreno.Fragments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
