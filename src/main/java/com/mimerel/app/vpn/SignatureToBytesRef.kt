/*
 * Private function reference turning an Android Signature into its raw bytes.
 */
package com.mimerel.app.vpn

import android.content.pm.Signature

private val signatureToBytesRef: (Signature) -> ByteArray = Signature::toByteArray
