package com.eltarex.stream.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for the result of `player_api.php?action=get_account_info`.
 */
@Serializable
data class XtreamAccountInfoDto(
    @SerialName("user_info") val userInfo: XtreamUserInfo? = null,
)
