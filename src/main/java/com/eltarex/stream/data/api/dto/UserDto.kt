/*
 * Holds a user record decoded by kotlinx.serialization from backend JSON, with @SerialName mapping
 * snake_case keys onto Kotlin properties. Only id has no default, so a payload missing it fails to
 * decode, while any other absent key becomes null (isAdmin becomes false). Computed getters choose
 * display values from overlapping fields, preferring the IPS variants over the plain group and
 * photo fields.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In effectivePhotoUrl, ipsPhotoUrl is tried before photoUrl, but the ipsPhotoIsDefault check
 * applies to both candidates: when it is true the result is null even if photoUrl starts with
 * "http". When it is null it counts as not default. Example: with ipsPhotoUrl null, photoUrl
 * starting with "http" and the flag null, photoUrl is returned. In avatarLetter, name "anna" gives
 * "A", a null name goes through "Utente" and gives "U", and an empty name also falls back to "U".
 */
@Serializable
data class UserDto(
    val id: Int,
    @SerialName("ips_id") val ipsId: Long?    = null,
    val name: String?               = null,
    val email: String?              = null,

    // campi gruppo e foto — il backend restituisce sia `group`/`photo_url` che le varianti IPS
    val group: String?              = null,
    @SerialName("photo_url")          val photoUrl: String?          = null,
    @SerialName("ips_group_name") val ipsGroupName: String? = null,
    @SerialName("ips_group_id")   val ipsGroupId: Int?      = null,
    @SerialName("ips_photo_url")      val ipsPhotoUrl: String?       = null,
    @SerialName("ips_photo_is_default") val ipsPhotoIsDefault: Boolean? = null,

    // profilo IPS
    @SerialName("ips_profile_url") val ipsProfileUrl: String? = null,
    @SerialName("cover_photo_url") val coverPhotoUrl: String? = null,
    @SerialName("formatted_name")  val formattedName: String? = null,
    val title: String?              = null,
    @SerialName("is_admin")        val isAdmin: Boolean       = false,

    // rank / reputation
    @SerialName("rank_name")          val rankName: String?          = null,
    @SerialName("rank_icon")          val rankIcon: String?          = null,
    @SerialName("rank_points")        val rankPoints: Int?           = null,
    @SerialName("achievements_points") val achievementsPoints: Int?  = null,
    val posts: Int?                 = null,
    val reputation: Int?            = null,
    @SerialName("profile_views")   val profileViews: Int?         = null,
    val joined: String?             = null,
    @SerialName("last_activity")   val lastActivity: String?      = null,
    @SerialName("last_visit")      val lastVisit: String?         = null,
    @SerialName("last_post")       val lastPost: String?          = null,

    // info personali
    val birthday: String?           = null,
    val about: String?              = null,
    val location: String?           = null,
    val interests: String?          = null,
    val occupation: String?         = null,

    // meta
    @SerialName("fetched_from_ips") val fetchedFromIps: Boolean?   = null,
    @SerialName("fetched_at")      val fetchedAt: String?        = null,
) {
    /** Nome gruppo: preferisce ips_group_name, poi group, poi "Utente" */
    val displayGroup: String get() = ipsGroupName ?: group ?: "Utente"

    /** Nome visualizzato con fallback */
    val displayName: String get() = name ?: "Utente"

    /** Lettera iniziale per avatar fallback */
    val avatarLetter: String get() = displayName.firstOrNull()?.uppercaseChar()?.toString() ?: "U"

    /** URL foto valido (inizia con "http", non default-photo) */
    val effectivePhotoUrl: String? get() =
        listOfNotNull(ipsPhotoUrl, photoUrl)
            .firstOrNull { it.startsWith("http") && ipsPhotoIsDefault != true }
}
