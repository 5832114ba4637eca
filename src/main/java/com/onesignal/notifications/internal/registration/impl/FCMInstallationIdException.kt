/*
 * Illegal-state failure that carries an FCMInstallationIdFailureReason alongside its message and
 * optional cause.
 */
package com.onesignal.notifications.internal.registration.impl

class FCMInstallationIdException(
    val reason: FCMInstallationIdFailureReason,
    message: String,
    cause: Throwable? = null,
) : IllegalStateException(message, cause)
