package com.eltarex.stream.data.api

/**
 * File-private, so other files may declare their own TAG without clashing.
 */
private const val TAG = "XtreamDirect"
// TTL for channels.
private const val TTL_CHANNELS_MS        = 6L * 3600 * 1000     // 6h
// TTL for categories.
private const val TTL_CATEGORIES_MS      = 6L * 3600 * 1000
// TTL for EPG.
private const val TTL_EPG_MS             = 5L * 60 * 1000       // 5min
// TTL for get_account_info.
private const val TTL_ACCOUNT_MS         = 60L * 60 * 1000      // 1h
