package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.MyIptvLineDto
import com.eltarex.stream.presentation.common.MugiSpinner
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Sezione "Le mie linee": le linee IPTV dell'account, quella in uso e quella consigliata. Si
 * ricarica a ogni ritorno in primo piano; i messaggi del view model compaiono come avviso.
 */
@Composable
fun MyLinesScreen(
    controller: NavHostController,
    compact: Boolean = false,
    viewModel: MyLinesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val toast = remember { mutableStateOf<String?>(null) }
    LifecycleListener(viewModel)
    MyLinesToastCollector(viewModel.events, toast)

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = if (compact) 16.dp else 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { ProfileSectionTitle(stringResource(R.string.profile_section_my_lines), "Scegli la linea IPTV da usare su questo dispositivo.") }
            when (val s = state) {
                MyLinesUiState.Loading -> item { MugiSpinner(size = 32) }
                MyLinesUiState.NoLines -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Non hai linee IPTV sul tuo account.", color = TextMid, fontSize = 14.sp)
                        Surface(
                            onClick = { controller.backToProfile() },
                            modifier = Modifier.tvTouchClick { controller.backToProfile() },
                            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
                            content = myLinesScreenLambda2,
                        )
                    }
                }
                is MyLinesUiState.Error -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(s.message, color = TextMid, fontSize = 14.sp)
                        val retry = MyLinesRefreshAction(viewModel)
                        Surface(
                            onClick = retry,
                            modifier = Modifier.tvTouchClick(retry),
                            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
                            content = myLinesScreenLambda1,
                        )
                    }
                }
                is MyLinesUiState.Ready -> myLinesItems(s, compact, viewModel)
            }
        }

        toast.value?.let { message ->
            ClearToastAfterDelay(message, toast)
            Text(
                text = message,
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(24.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xEE222026))
                    .padding(horizontal = 18.dp, vertical = 12.dp),
            )
        }
    }
}

/** Torna alla prima sezione del Profilo, togliendo questa dalla pila. */
private fun NavHostController.backToProfile() {
    navigate(ProfileScreens.Accounts()) {
        popUpTo(ProfileScreens.MyLines()) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Una linea: nome, server, stato e scadenza, con le etichette "In uso" e "Consigliata". Solo le
 * linee utilizzabili (attive o in scadenza) si possono scegliere.
 */
@Composable
internal fun LineCard(
    line: MyIptvLineDto,
    selected: Boolean,
    preferred: Boolean,
    compact: Boolean,
    onSelect: () -> Unit,
) {
    val status = when (line.status) {
        "active" -> "Attiva"
        "expiring" -> "In scadenza" + (line.expiresInDays?.let { " tra $it giorni" } ?: "")
        "expired" -> "Scaduta"
        "cancelled" -> "Annullata"
        "suspended" -> "Sospesa"
        else -> line.status
    }
    Surface(
        onClick = onSelect,
        enabled = line.isUsable,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onSelect, enabled = line.isUsable),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) BrandRed.copy(alpha = 0.16f) else ProfileSurface,
            contentColor = TextHi,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = if (compact) 12.dp else 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(line.label, fontSize = if (compact) 15.sp else 17.sp, fontWeight = FontWeight.Bold)
                Text("${line.serverName} · $status", fontSize = 12.sp)
            }
            if (preferred) LineBadge("Consigliata", Color(0xFFF5B942))
            if (selected) LineBadge("In uso", ConfirmGreen)
        }
    }
}

@Composable
private fun LineBadge(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color.copy(alpha = 0.16f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}
