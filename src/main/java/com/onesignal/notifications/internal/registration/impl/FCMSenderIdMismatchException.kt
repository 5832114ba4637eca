/*
 * Illegal-state failure that carries only a message, with no cause or typed reason.
 */
package com.onesignal.notifications.internal.registration.impl

class FCMSenderIdMismatchException(
    message: String,
) : IllegalStateException(message)
