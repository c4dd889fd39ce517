package com.mimerel.app.vpn

import java.io.File

/**
 * A downloaded update whose checksum matched.
 */
class UpdateDownloadResult(val file: File, val sizeBytes: Long, val checksumSha256: String) : VpnResultBase()
