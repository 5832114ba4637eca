package com.eltarex.stream.presentation.screens.home

import kotlin.coroutines.cancellation.CancellationException

// ── Live channels: first 15 channels of the selected IPTV line. ─

internal suspend fun loadLiveChannels(model: HomeScreeViewModel) {
    try {
        val creds = model.api.getMyIptvCreds(model.lineStore.get())
        // Lines without IPTV, like any failure below, keep the current channel list.
        if (!creds.hasIptv) return
        val cats = model.xtream.categories(creds)
        // Prefer the "SAT" category if present; else the first one.
        val pick = cats.firstOrNull { it.categoryName?.contains("SAT", true) == true }
            ?: cats.firstOrNull() ?: return
        val chans = model.xtream.channels(creds, pick.categoryId)
        // Keeps at most 15; a shorter list is stored as is.
        model._liveChannels.value = chans.take(15)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) { }
}
