/*
 * Renders the device-pairing login screen by collecting the view model's DeviceLoginState and
 * drawing, according to that state, a loader, a QR code with a pairing code, or an error message.
 * DeviceLoginScreen owns the state subscription and the routing: an Authorized state triggers
 * onLoginSuccess through an effect, and a SubscriptionRequired state replaces the whole screen
 * with SubscriptionRequiredScreen. In every other state the available width chooses between a
 * two-column wide layout built inline and the scrolling MobileDeviceLoginContent. Both layouts
 * send their retry buttons to viewModel.retry(), send the password option to onUsePassword, and
 * use StepItem for the numbered instructions.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.eltarexStreamButtonShape

/**
 * Accent color for focused refresh buttons, the error retry button and the circular step badges in
 * both layouts.
 */
private val NetflixRed = Color(0xFFE50914)
/**
 * Background painted behind every layout of this screen by the outer Box.
 */
private val DarkBg    = Color(0xFF141414)

/**
 * Entry composable. The default hiltViewModel() obtains the view model from the nearest
 * ViewModelStoreOwner, so callers normally pass only the two navigation callbacks.
 */
@Composable
fun DeviceLoginScreen(
    onLoginSuccess: () -> Unit,
    onUsePassword: () -> Unit,
    viewModel: DeviceLoginViewModel = hiltViewModel()
) {
    // collectAsState recomposes this function for every new value. Because state is a delegated
    // local property, Kotlin cannot smart-cast it, which is why the branches below cast it
    // explicitly.
    val state by viewModel.state.collectAsState()

    // The effect is keyed on state, so it restarts only when the collected value changes. Entering
    // Authorized therefore calls onLoginSuccess once per transition, not on every recomposition,
    // and the navigation runs outside the composition body.
    LaunchedEffect(state) {
        if (state is DeviceLoginState.Authorized) {
            onLoginSuccess()
        }
    }

    // ── Messaggio abbonamento mancante ───────────────────────────────────────
    if (state is DeviceLoginState.SubscriptionRequired) {
        // An explicit cast is needed here because the delegated state cannot be smart-cast, even
        // inside the is-check.
        val msg = (state as DeviceLoginState.SubscriptionRequired).msg
        // Retry on the subscription screen calls the same viewModel.retry() as the new-QR and
        // error buttons, so all three restart the same flow.
        SubscriptionRequiredScreen(
            message = msg,
            onTryAgain = {
                viewModel.retry()
            }
        )
        // This early return keeps the pairing layout from being composed while the subscription
        // message is showing. The next state emitted after retry recomposes the function from the
        // top.
        return
    }

    // Outer full-screen Box that carries the dark background for both the wide and the mobile
    // layouts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg),
        contentAlignment = Alignment.Center
    ) {
        // BoxWithConstraints exposes the maxWidth of the incoming constraints, so the layout
        // choice follows the space actually given to this screen rather than the physical display
        // size.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Example: where isMobileDevice() is false and 960dp is available, the wide row is
            // used. The same device given 600dp, or any device for which isMobileDevice() is true,
            // gets MobileDeviceLoginContent.
            val isWideLayout = !isMobileDevice() && this.maxWidth >= 620.dp
            if (isWideLayout) {
                // In the wide layout, the instructions and the password option sit on the left and
                // the state-dependent content on the right, with the two columns 80dp apart.
                Row(
                    modifier = Modifier.padding(48.dp),
                    horizontalArrangement = Arrangement.spacedBy(80.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fixed 380dp width keeps the title and step text wrapping the same way on
                    // every wide screen.
                    Column(
                        modifier = Modifier.width(380.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.logo_eltarex_brand),
                            contentDescription = stringResource(R.string.login_logo_cd),
                            modifier = Modifier
                                .height(120.dp)
                                .padding(bottom = 8.dp),
                            contentScale = ContentScale.Fit
                        )

                        Text(
                            text = stringResource(R.string.login_device_title),
                            style = MaterialTheme.typography.displaySmall.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Spacer(Modifier.height(8.dp))

                        // The step numbers are literal strings while the texts come from
                        // resources, so reordering the steps means editing both.
                        StepItem("1", stringResource(R.string.login_device_step_1))
                        StepItem("2", stringResource(R.string.login_device_step_2))
                        StepItem("3", stringResource(R.string.login_device_step_3))
                        StepItem("4", stringResource(R.string.login_device_step_4))

                        Spacer(Modifier.height(16.dp))

                        // The password-login button passes the same onUsePassword callback both to
                        // onClick and to tvTouchClick.
                        Button(
                            onClick = onUsePassword,
                            modifier = Modifier.tvTouchClick(onUsePassword),
                            shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                            colors = ButtonDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.1f),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White.copy(alpha = 0.2f)
                            )
                        ) {
                            Text(
                                text = stringResource(R.string.login_device_btn_use_password),
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
                            )
                        }
                    }
                    
                    // The right column switches on state. Only Loading, WaitingForAuth and Error
                    // draw anything here.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        when (state) {
                            is DeviceLoginState.Loading -> {
                                // The loader sits in a 220dp box, the same size as the QR image,
                                // so the column keeps its size when the QR arrives.
                                Box(
                                    modifier = Modifier.size(220.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    MugiSkullLoader(84.dp)
                                }
                            }

                            is DeviceLoginState.WaitingForAuth -> {
                                // This local shadows the delegated state with the cast value, so
                                // state.qrBitmap and state.code below read the fields of
                                // WaitingForAuth.
                                val state = state as DeviceLoginState.WaitingForAuth

                                // asImageBitmap adapts the Android Bitmap held in the state for
                                // Compose's Image. It runs again on every recomposition of this
                                // branch.
                                val imageBitmap = state.qrBitmap.asImageBitmap()
                                // Clipping and the border use the same 12dp rounded shape, so the
                                // bitmap corners and the border line up.
                                Image(
                                    bitmap             = imageBitmap,
                                    contentDescription = stringResource(R.string.login_device_qr_cd),
                                    modifier           = Modifier
                                        .size(220.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .border(3.dp, Color.White, RoundedCornerShape(12.dp))
                                )

                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.login_device_or_visit),
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            color = Color.White.copy(alpha = 0.5f),
                                            letterSpacing = 1.sp
                                        )
                                    )

                                    // This text is fixed and does not come from the state. Only
                                    // the code below changes between pairing attempts.
                                    Text(
                                        text = "mediaportal.example/device",
                                        style = MaterialTheme.typography.bodySmall.copy(
                                            color = Color.White.copy(alpha = 0.7f)
                                        )
                                    )

                                    Spacer(Modifier.height(12.dp))

                                    Text(
                                        text = stringResource(R.string.login_device_code_label),
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            color = Color.White.copy(alpha = 0.5f),
                                            letterSpacing = 1.sp
                                        )
                                    )

                                    // A monospace font with 4sp letter spacing gives every
                                    // character of the pairing code the same width and keeps the
                                    // characters distinct.
                                    Text(
                                        text = state.code,
                                        style = MaterialTheme.typography.displayMedium.copy(
                                            color = Color.White,
                                            fontWeight = FontWeight.Black,
                                            fontFamily = FontFamily.Monospace,
                                            letterSpacing = 4.sp
                                        )
                                    )
                                }

                                // remember(viewModel) keeps one lambda instance across
                                // recompositions, so the Button and tvTouchClick receive a stable
                                // callback. A new lambda is built only if the view model instance
                                // changes.
                                val retry = remember(viewModel) { { viewModel.retry() } }
                                // This button requests a fresh QR code and pairing code. The
                                // accent color appears only while the button is focused.
                                Button(
                                    onClick = retry,
                                    modifier = Modifier.tvTouchClick(retry),
                                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                                    colors = ButtonDefaults.colors(
                                        containerColor = Color.White.copy(alpha = 0.12f),
                                        contentColor = Color.White,
                                        focusedContainerColor = NetflixRed,
                                        focusedContentColor = Color.White
                                    )
                                ) {
                                    Text(
                                        text = stringResource(R.string.login_device_btn_new_qr),
                                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp)
                                    )
                                }

                                // The second action's handler is whatever
                                // DeviceLoginCheckNow1(viewModel) returns. Its body,
                                // ComposableSingletonsDeviceLoginScreenKt.lambda_2, is the same
                                // content used in MobileDeviceLoginContent, so changing its label
                                // changes both layouts.
                                Button(onClick = DeviceLoginCheckNow1(viewModel), content = ComposableSingletonsDeviceLoginScreenKt.lambda_2)

                                // A dimmed status line under the actions, shown for as long as the
                                // state stays WaitingForAuth.
                                Text(
                                    text = stringResource(R.string.login_device_polling),
                                    style = MaterialTheme.typography.bodySmall.copy(
                                        color = Color.White.copy(alpha = 0.3f)
                                    )
                                )
                            }

                            is DeviceLoginState.Error -> {
                                // Another explicit cast, again because the delegated state cannot
                                // be smart-cast.
                                val errState = state as DeviceLoginState.Error
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The message comes straight from the state, so any string the
                                    // view model puts into Error is shown as it is, centered.
                                    Text(
                                        text = errState.msg,
                                        style = MaterialTheme.typography.bodyMedium.copy(
                                            color = Color(0xFFFF6B6B),
                                            textAlign = TextAlign.Center
                                        )
                                    )

                                    // Each branch remembers its own handler. remember is
                                    // positional, so this slot and the one in WaitingForAuth are
                                    // separate even though both call viewModel.retry().
                                    val retry = remember(viewModel) { { viewModel.retry() } }
                                    Button(onClick = retry,
                                        modifier = Modifier.tvTouchClick(retry),
                                        shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                                        colors = ButtonDefaults.colors(
                                            containerColor = NetflixRed,
                                            contentColor = Color.White
                                        )) {
                                        Text(
                                            text = stringResource(R.string.login_device_btn_retry),
                                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                                        )
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            } else {
                // On the narrow or mobile path, one remembered retry lambda serves both onRefresh
                // and onRetry, because both buttons map to viewModel.retry().
                val retry = remember(viewModel) { { viewModel.retry() } }
                // state is passed as a plain parameter, which lets the when inside
                // MobileDeviceLoginContent smart-cast without explicit casts.
                MobileDeviceLoginContent(
                    state = state,
                    onUsePassword = onUsePassword,
                    onRefresh = retry,
                    onRetry = retry,
                    onCheckNow = DeviceLoginCheckNow2(viewModel),
                )
            }
        }
    }
}

/**
 * Single scrolling column for narrow or mobile screens: logo, title and the state content come
 * first, then the steps and the password option. This is the reverse of the wide layout, where the
 * instructions sit to the left of the code. Every action arrives as a callback from the caller, so
 * this function never touches the view model.
 */
@Composable
private fun MobileDeviceLoginContent(
    state: DeviceLoginState,
    onUsePassword: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onCheckNow: () -> Unit,
) {
    // verticalScroll comes before the inset and padding modifiers, so the status-bar and
    // navigation-bar insets and the 24/28dp padding belong to the scrolled content and move with
    // it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // The logo is 84dp tall here, smaller than the 120dp used in the wide layout, to leave
        // vertical room for the QR code.
        Image(
            painter = painterResource(id = R.drawable.logo_eltarex_brand),
            contentDescription = stringResource(R.string.login_logo_cd),
            modifier = Modifier.height(84.dp),
            contentScale = ContentScale.Fit
        )

        // Uses headlineSmall instead of the wide layout's displaySmall and is centered to match
        // the column's centered alignment.
        Text(
            text = stringResource(R.string.login_device_title),
            style = MaterialTheme.typography.headlineSmall.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center
        )

        // Because state is a parameter here, each branch smart-casts and reads qrBitmap, code or
        // msg directly.
        when (state) {
            is DeviceLoginState.Loading -> {
                // The 240dp box matches the size of the QR image below, so the content under it
                // does not shift when the QR replaces the loader.
                Box(
                    modifier = Modifier.size(240.dp),
                    contentAlignment = Alignment.Center
                ) {
                    MugiSkullLoader(84.dp)
                }
            }

            is DeviceLoginState.WaitingForAuth -> {
                // The same Bitmap adaptation as in the wide layout, again redone on each
                // recomposition of this branch.
                val imageBitmap = state.qrBitmap.asImageBitmap()
                Image(
                    bitmap = imageBitmap,
                    contentDescription = stringResource(R.string.login_device_qr_cd),
                    modifier = Modifier
                        .size(240.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(3.dp, Color.White, RoundedCornerShape(12.dp))
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.login_device_or_visit),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.5f),
                            letterSpacing = 1.sp
                        )
                    )
                    Text(
                        text = "mediaportal.example/device",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.7f)
                        )
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.login_device_code_label),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.5f),
                            letterSpacing = 1.sp
                        )
                    )
                    // The pairing code uses the same monospace, 4sp-spaced style as the wide
                    // layout, so both show the code identically.
                    Text(
                        text = state.code,
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontFamily = FontFamily.Monospace,
                            letterSpacing = 4.sp
                        )
                    )
                }

                // Uses the same focus-accent styling as the wide refresh button. onRefresh is the
                // caller's remembered retry lambda.
                Button(
                    onClick = onRefresh,
                    modifier = Modifier.tvTouchClick(onRefresh),
                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                    colors = ButtonDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.12f),
                        contentColor = Color.White,
                        focusedContainerColor = NetflixRed,
                        focusedContentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.login_device_btn_new_qr),
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp)
                    )
                }

                // The handler is the caller's onCheckNow, built from
                // DeviceLoginCheckNow2(viewModel), and the body is the same lambda_2 content as
                // the wide layout's button.
                Button(onClick = onCheckNow, content = ComposableSingletonsDeviceLoginScreenKt.lambda_2)

                Text(
                    text = stringResource(R.string.login_device_polling),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(alpha = 0.3f)
                    )
                )
            }

            is DeviceLoginState.Error -> {
                // The error text from the state is shown centered above the retry button.
                Text(
                    text = state.msg,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color(0xFFFF6B6B),
                        textAlign = TextAlign.Center
                    )
                )
                // Error retry uses the accent as its resting color, unlike the refresh button,
                // which shows it only on focus.
                Button(
                    onClick = onRetry,
                    modifier = Modifier.tvTouchClick(onRetry),
                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                    colors = ButtonDefaults.colors(
                        containerColor = NetflixRed,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.login_device_btn_retry),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                    )
                }
            }

            else -> Unit
        }

        // widthIn(max = 420.dp) comes before fillMaxWidth, so the steps fill the width up to a
        // cap. Example: a 360dp screen minus 48dp padding gives 312dp; on a 700dp screen the steps
        // stop at 420dp.
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            StepItem("1", stringResource(R.string.login_device_step_1))
            StepItem("2", stringResource(R.string.login_device_step_2))
            StepItem("3", stringResource(R.string.login_device_step_3))
            StepItem("4", stringResource(R.string.login_device_step_4))
        }

        // On small screens the password option comes last, below the steps, so the pairing code
        // stays near the top.
        Button(
            onClick = onUsePassword,
            modifier = Modifier.tvTouchClick(onUsePassword),
            shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
            colors = ButtonDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.1f),
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.2f)
            )
        ) {
            Text(
                text = stringResource(R.string.login_device_btn_use_password),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
            )
        }
    }
}

/**
 * Draws one instruction row: a numbered circular badge followed by the step text. Top alignment
 * keeps the first line of multi-line text level with the badge.
 */
@Composable
private fun StepItem(num: String, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // RoundedCornerShape(50) is a percentage, so the 26dp square becomes a circle behind the
        // number.
        Box(
            modifier = Modifier
                .size(26.dp)
                .background(NetflixRed, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = num,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // The text has no width constraint of its own. It wraps to the parent column: 380dp in the
        // wide layout, at most 420dp in the mobile one.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.8f)
            )
        )
    }
}
