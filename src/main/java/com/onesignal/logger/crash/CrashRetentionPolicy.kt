/*
 * Bundles crash-record retention limits with defaults of three days, 50 records, 2 MiB total and
 * 512 KiB per record.
 */
package com.onesignal.logger.crash

data class CrashRetentionPolicy(
    val maxReadAgeMillis: Long = 3L * 24 * 60 * 60 * 1000,
    val maxRecordCount: Int = 50,
    val maxTotalBytes: Long = 2L * 1024L * 1024L,
    val maxRecordBytes: Long = 512L * 1024L,
    val ownedSuffix: String = ".otlp",
) {
    /**
     * Computed on each read, so it follows ownedSuffix: the default gives ".otlp.tmp".
     */
    val ownedTempSuffix: String
        get() = ownedSuffix + ".tmp"
}
