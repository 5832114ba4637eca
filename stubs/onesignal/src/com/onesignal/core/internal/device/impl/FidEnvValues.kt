// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.core.internal.device.impl

internal fun Boolean.toBit(): String = if (this) "1" else "0"

internal fun Boolean?.toBitOrDash(): String = this?.toBit() ?: "-"

/** Keeps a value safe inside the ';'-separated header: null as "-", separators and spaces as '_'. */
internal fun String?.sanitized(): String = this?.replace(Regex("[;=\\s]"), "_") ?: "-"
