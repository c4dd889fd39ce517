/*
 * IllegalArgumentException subtype carrying a message and an optional cause, null by default.
 */
package com.mimerel.app.vpn

class VpnConfigException(message: String, cause: Throwable? = null) : IllegalArgumentException(message, cause)
