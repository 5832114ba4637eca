/*
 * Picks the next episode for story mode, skipping any episode whose level is below 2. register
 * fills in-memory maps keyed by the vodId as text, while the on/off flag for each tmdb id lives in
 * shared preferences. Until init runs, isOn reads false and setOn does nothing.
 */
package com.eltarex.stream.presentation.common

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

object StoryNav {
    @Volatile
    private var prefs: SharedPreferences? = null
    private val levels = ConcurrentHashMap<String, IntArray>()
    private val tmdbOf = ConcurrentHashMap<String, Long>()

    fun init(ctx: Context) {
        if (prefs == null) {
            prefs = ctx.applicationContext.getSharedPreferences("mugi_story", Context.MODE_PRIVATE)
        }
    }

    fun register(vodId: Long, tmdbId: Long, lv: IntArray) {
        levels[vodId.toString()] = lv
        tmdbOf[vodId.toString()] = tmdbId
    }

    fun isOn(tmdbId: Long): Boolean =
        tmdbId > 0 && prefs?.getBoolean("on_$tmdbId", false) == true

    fun setOn(tmdbId: Long, on: Boolean) {
        if (tmdbId > 0) {
            prefs?.edit()?.putBoolean("on_$tmdbId", on)?.apply()
        }
    }

    fun activeFor(movieId: String): Boolean {
        // Only the part before "#" is the key, so "42#3" uses the data registered for vodId 42.
        val key = movieId.substringBefore("#")
        val tm = tmdbOf[key] ?: return false
        if (!isOn(tm)) {
            return false
        }
        val lv = levels[key] ?: return false
        return lv.any { it >= 2 }
    }

    fun next(movieId: String, cur: Int, size: Int): Int {
        if (!activeFor(movieId)) return cur + 1
        val lv = levels[movieId.substringBefore("#")] ?: return cur + 1
        if (lv.size != size) return cur + 1
        // For example, levels [2,0,1,3] with cur 0 give 3; when no later episode is at level 2 or
        // above, the result is size.
        return (cur + 1..<size).firstOrNull { lv[it] >= 2 } ?: size
    }
}
