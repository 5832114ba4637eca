package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R

/** Domande frequenti: titolo e risposta. */
private val HelpTopics = listOf(
    "Un video non parte o si blocca" to
        "Prova un altro DNS in Impostazioni e controlla la connessione con il test di velocità.",
    "La lista IPTV è scaduta" to
        "In Le mie linee scegli un'altra linea attiva: l'app passa da sola alla linea consigliata.",
    "Un titolo non c'è" to
        "Cercalo e premi «Richiedi»: lo trovi in Le mie richieste e ti avvisiamo quando arriva.",
    "L'app chiede di aggiornarsi" to
        "Apri Aggiornamenti e premi Installa ora; Android ti chiederà di confermare.",
)

/** Sezione "Aiuto": risposte alle domande più comuni. */
@Composable
fun HelpAndSupportSection() {
    ProfileSectionColumn {
        ProfileSectionTitle(stringResource(R.string.profile_section_help))
        HelpTopics.forEach { (question, answer) ->
            ProfileCard(question) {
                Text(text = answer, color = TextMid, fontSize = 13.sp)
            }
        }
    }
}
