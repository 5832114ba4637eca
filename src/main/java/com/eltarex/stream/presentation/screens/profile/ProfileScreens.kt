/*
 * Declares the Profile sections as enum constants, each pairing a string resource for the title
 * with an icon. The sidebar rows and the compact tab bar read titleRes and icon from them, and a
 * section's route is its constant name, which invoke() returns.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.ui.graphics.vector.ImageVector
import com.eltarex.stream.R

/**
 * Sezioni della scheda Profilo, nell'ordine della barra laterale. Il nome della costante è la
 * route della sezione; [SwitchProfile] non ha una pagina: è un evento.
 */
enum class ProfileScreens(@StringRes val titleRes: Int, val icon: ImageVector) {
    /**
     * Declaration order is the ordinal order that entries and values() return, so moving a
     * constant moves its item in any list built from them.
     */
    Accounts(R.string.profile_section_accounts, Icons.Filled.Person),
    MyLines(R.string.profile_section_my_lines, Icons.Filled.LiveTv),
    Settings(R.string.profile_section_settings, Icons.Filled.Settings),
    HomeLayout(R.string.profile_section_home_layout, Icons.Filled.Tune),
    About(R.string.profile_section_about_app, Icons.Filled.Info),
    Language(R.string.profile_section_language, Icons.Filled.Language),
    WatchHistory(R.string.profile_section_watched, Icons.Filled.Visibility),
    MyRequests(R.string.profile_section_my_requests, Icons.Filled.Inbox),
    Cronologia(R.string.profile_section_history, Icons.Filled.History),
    AppUpdate(R.string.profile_section_updates, Icons.Filled.SystemUpdate),
    HelpAndSupport(R.string.profile_section_help, Icons.Filled.Help),
    /**
     * Renaming a constant changes its route, because invoke() and the tab bar's selection check
     * both use name directly.
     */
    SwitchProfile(R.string.profile_section_switch_profile, Icons.Filled.SwitchAccount);

    /** La route della sezione: il nome della costante. */
    operator fun invoke(): String = name
}
