package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

// Builds the list items of the team hub (hero, messages, news, roster rows, story and skeleton) from the current UI state.
private fun LazyListScope.hubItems(ui: EsploraUiState,compact: Boolean,heroFr: FocusRequester,onRetry: () -> Unit) {
    // No selected team renders nothing.
    val row = ui.selected ?: return
    val side = if (compact) 16.dp else 0.dp
    val hub = ui.hub
    // The hero renders in every state and only gets a team once the hub is ready.
    val playableTeam = (hub as? TeamHubState.Ready)?.team
    item(key = "hub_hero") { HubHero(row,playableTeam,ui.hub is TeamHubState.Loading,compact,heroFr,Modifier.padding(horizontal = side)) }
    when (hub) {
        is TeamHubState.Idle,is TeamHubState.Loading -> item(key = "hub_skeleton") {
            HubSkeleton(compact, Modifier.padding(horizontal = side))
        }
        is TeamHubState.Error -> item(key = "hub_error") {
            EsploraMessage(
                "Dati squadra non disponibili",
                "Non riesco a caricare ${row.team}. Riprova tra poco.",
                onRetry,
                Modifier.fillMaxWidth().height(180.dp).padding(horizontal = side),
            )
        }
        is TeamHubState.Ready -> {
            val team = hub.team
            // Blank titles are dropped before the cap, so 12 items with 2 blank still fill all 8
            // slots.
            val presentedNews = team.news.filter { it.title.isNotBlank() }.take(8)
            val rosterPlayers = team.roster.filter { it.name.isNotBlank() }
            // A null or whitespace-only description counts as absent.
            val descriptionText = team.description?.trim().orEmpty()
            // Trophies, stadium and founded count as data even though no item below shows them, so
            // the empty message appears only when all six sources are empty or blank.
            val hasDisplayableData = presentedNews.isNotEmpty() ||rosterPlayers.isNotEmpty() ||descriptionText.isNotEmpty() ||team.trophies.isNotEmpty() ||!team.stadium.isNullOrBlank() ||!team.founded.isNullOrBlank()

            if (!hasDisplayableData) item(key = "hub_empty") {
                EsploraMessage("Nessun dato disponibile","Per ${row.team} non ci sono ancora informazioni, news o rosa.",null,Modifier.fillMaxWidth().height(160.dp).padding(horizontal = side),)
            }
            if (presentedNews.isNotEmpty()) item(key = "hub_news") {
                NewsSection(presentedNews, compact, Modifier.padding(horizontal = side))
            }
            if (rosterPlayers.isNotEmpty()) {
                item(key = "hub_roster_h") {
                    SectionHeader("ROSA", "${rosterPlayers.size} giocatori", Modifier.padding(horizontal = side))
                }
                // Seven players give rows of 3, 3 and 1, and the last row gets two spacers.
                val rows = rosterPlayers.chunked(3)
                // Row keys use the index, so they stay unique and never clash with the other hub
                // keys.
                itemsIndexed(rows, key = { index, _ -> "hub_roster_$index" }) { _, cards ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = side),
                        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        cards.forEach { PlayerCard(it, compact, Modifier.weight(1f)) }
                        // Fill incomplete rows so every card keeps the same width.
                        repeat(3 - cards.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
            if (descriptionText.isNotEmpty()) item(key = "hub_story") {
                StorySection(descriptionText,compact,Modifier.padding(horizontal = side))
            }
        }
    }
}
