/*
 * Four status values, in declared order: idle, queued, running and ready.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal enum class AiLangStatus { IDLE, QUEUED, RUNNING, READY }
