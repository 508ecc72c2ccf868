/*
 * Nullable name, email and number of a contact, each defaulting empty.
 */
package com.telreno.Model

data class ContactModel(
    var name: String? = "",
    var email: String? = "",
    var number: String? = ""
)
