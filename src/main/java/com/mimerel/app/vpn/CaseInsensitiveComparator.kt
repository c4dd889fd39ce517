/*
 * Orders string pairs by their first element alone, comparing lowercased copies so case is
 * ignored.
 */
package com.mimerel.app.vpn

internal class CaseInsensitiveComparator : Comparator<Pair<String, String>> {
    override fun compare(left: Pair<String, String>, right: Pair<String, String>): Int {
        return left.first.lowercase().compareTo(right.first.lowercase())
    }
}
