/*
 * Exception with a fixed message stating that Android VPN permission is required.
 */
package com.mimerel.app.vpn

class VpnPermissionException : Exception("Android VPN permission is required.")
