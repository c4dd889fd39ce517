/*
 * Private function reference to String.isNotBlank, typed as a string predicate.
 */
package com.mimerel.app.vpn

private val notBlankRef: (String) -> Boolean = String::isNotBlank
