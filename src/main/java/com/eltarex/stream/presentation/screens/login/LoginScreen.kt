/*
 * Renders the sign-in screen, which offers four ways to log in: credentials, a device/QR flow, a
 * PIN dialog and an IPTV code. LoginScreen owns all the screen state: typed identifier and
 * password, whether the credentials panel is open, and whether the PIN dialog shows. It reads
 * LoginUiState from the view model to navigate on Success, swap in the subscription screen, show
 * error text and show the button spinner. On a non-mobile device at least 620dp wide it lays out a
 * two-column row. Otherwise it hands the same state and callbacks to the stateless
 * MobileLoginContent. Both layouts are built from the small private components further down, so a
 * styling change there reaches both.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.AnimatedIcon
import com.eltarex.stream.presentation.common.MugiSpinner
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlin.text.trim

// ── Palette ───────────────────────────────────────────────────────────────────
internal val Red            = Color(0xFFE50914)
/**
 * Used as the outer colour of the background gradient below.
 */
internal val PanelBg        = Color(0xFF0A0A0A)
/**
 * Fill for the credentials panel and for option buttons that are not active.
 */
internal val CellBg         = Color(0xFF1A1A1A)
/**
 * Shared border colour for the panel, the option buttons and the feature badges; OptionDivider
 * uses it at 70% alpha.
 */
internal val CellBorder     = Color(0xFF2A2A2A)
/**
 * Colour of the error message shown under the password field.
 */
internal val ErrorRed       = Color(0xFFFF6B6B)
/**
 * No centre is given, so Compose centres the gradient in the drawn box; radius is in pixels, so
 * the colour reaches PanelBg 1500px from the centre and is clamped to PanelBg beyond that.
 */
private val LoginBackground = Brush.radialGradient(
    colors = listOf(Color(0xFF1A0000), PanelBg),
    radius = 1500f,
)

// ── Main Screen ───────────────────────────────────────────────────────────────

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onDeviceLogin: () -> Unit = {},
    onPinLogin: () -> Unit = {},
    onIptvCodeLogin: () -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: LoginScreenViewModel = hiltViewModel(),
) {
    // Kept as a State rather than a delegated property, so each reader takes `.value` itself; with
    // the default lifecycle setting, collection pauses when the lifecycle drops below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed values across configuration changes, so switching between
    // the TV and mobile layouts does not lose input.
    var identifier by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Toggles the inline credentials panel; both layouts read this one flag, so the panel stays
    // open if the layout changes.
    var showCredentials by rememberSaveable { mutableStateOf(false) }
    // Controls PinLoginDialog; it is set only by the PIN option and cleared by the dialog
    // callbacks or by leaving the subscription screen.
    var showPinDialog by rememberSaveable { mutableStateOf(false) }

    // The key is the state value, so the effect restarts only when that value changes; a Success
    // that stays in place fires onLoginSuccess once rather than on every recomposition.
    LaunchedEffect(uiState.value) {
        if (uiState.value is LoginUiState.Success) {
            onLoginSuccess()
        }
    }

    // Copied into a local because a State's `value` property cannot be smart-cast; the local lets
    // `.message` be read after the type check.
    val currentUiState = uiState.value
    // This state replaces the whole screen; the early return below means neither the PIN dialog
    // nor either login layout is composed while it is active.
    if (currentUiState is LoginUiState.SubscriptionRequired) {
        SubscriptionRequiredScreen(
            currentUiState.message,
            {
                // showPinDialog is saveable and is untouched while the subscription screen shows,
                // so it is cleared here; otherwise the dialog would pop back over the login layout
                // after the reset.
                showPinDialog = false
                viewModel.resetSubscriptionRequired()
            },
        )
        // Returning from a composable is allowed; nothing after this point is emitted for this
        // composition.
        return
    }

    // Both lambdas passed to PinLoginDialog only close it. It is composed before the main Box, so
    // it appears alongside whichever layout is chosen below.
    if (showPinDialog) {
        PinLoginDialog(
            { showPinDialog = false },
            { showPinDialog = false },
        )
    }

    // The caller's modifier applies only to this outer box, which paints the radial background
    // behind both layouts.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LoginBackground),
        contentAlignment = Alignment.Center,
    ) {
        // BoxWithConstraints exposes the incoming maxWidth so the layout choice below can depend
        // on available width.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            val isTv = !isMobileDevice()

            // Both conditions must hold for the two-column layout. A TV reporting 960dp gets the
            // row. A TV window of 600dp, or any device isMobileDevice accepts at any width, falls
            // through to MobileLoginContent.
            if (isTv && maxWidth >= 620.dp) {
                // Worked width at 960dp: 80dp padding on each side and one 80dp gap leave 720dp.
                // The form column is measured first and capped at 420dp, and the weighted branding
                // column gets the remaining 300dp.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 80.dp),
                    horizontalArrangement = Arrangement.spacedBy(80.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // ContentScale.Fit keeps the logo's aspect ratio inside the fixed 160dp
                        // height.
                        Image(
                            painter = painterResource(R.drawable.logo_eltarex_brand),
                            contentDescription = stringResource(R.string.login_logo_cd),
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.height(160.dp),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.login_subtitle),
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = Color.White.copy(alpha = 0.6f),
                                fontSize = 18.sp,
                                lineHeight = 26.sp,
                            ),
                        )
                        // This spacer adds to the column's 16dp spacedBy gap, so the badges sit
                        // 32dp below the subtitle.
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            FeatureBadge(stringResource(R.string.login_badge_movies))
                            FeatureBadge(stringResource(R.string.login_badge_series))
                            FeatureBadge(stringResource(R.string.login_badge_anime))
                        }
                    }

                    Column(
                        modifier = Modifier.widthIn(max = 420.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The eyebrow text is a literal rather than a string resource, so it does
                        // not follow the locale the other labels do.
                        LoginEyebrow("ACCEDI A ELTAREX")

                        Text(
                            modifier = Modifier.padding(bottom = 4.dp),
                            text = stringResource(R.string.login_choose_method),
                            style = MaterialTheme.typography.headlineSmall.copy(
                                color = Color.White,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )

                        // The sublabel is only set while the panel is open. LoginOptionButton
                        // grows from 52dp to 64dp when a sublabel exists, so this button changes
                        // height as it toggles.
                        LoginOptionButton(
                            emoji = "🔑",
                            label = stringResource(R.string.login_btn_credentials_label),
                            sublabel = if (showCredentials) stringResource(R.string.login_btn_credentials_close) else null,
                            isActive = showCredentials,
                            onClick = { showCredentials = !showCredentials },
                        )

                        // When hidden, the panel leaves composition after the exit animation; the
                        // field values live in LoginScreen's saveable state, so reopening it
                        // restores what was typed.
                        AnimatedVisibility(
                            visible = showCredentials,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically(),
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(CellBg)
                                    .border(1.dp, CellBorder, RoundedCornerShape(14.dp))
                                    .padding(16.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // One colour set shared by both fields; red marks the focused
                                // border and the cursor.
                                val tfColors = OutlinedTextFieldDefaults.colors(
                                    focusedTextColor = Color.White,
                                    unfocusedTextColor = Color.White,
                                    focusedBorderColor = Red,
                                    unfocusedBorderColor = Color(0xFF444444),
                                    cursorColor = Red,
                                )

                                // Every edit also calls resetError, so a stale error message
                                // clears as soon as the user types.
                                OutlinedTextField(
                                    value = identifier,
                                    onValueChange = {
                                        identifier = it
                                        viewModel.resetError()
                                    },
                                    label = { Text(stringResource(R.string.login_email_or_username)) },
                                    singleLine = true,
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = tfColors,
                                    shape = RoundedCornerShape(10.dp),
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                )

                                // PasswordVisualTransformation only masks what is displayed; the
                                // state still holds the plain text that is passed to login.
                                OutlinedTextField(
                                    value = password,
                                    onValueChange = {
                                        password = it
                                        viewModel.resetError()
                                    },
                                    label = { Text(stringResource(R.string.login_password)) },
                                    singleLine = true,
                                    visualTransformation = PasswordVisualTransformation(),
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = tfColors,
                                    shape = RoundedCornerShape(10.dp),
                                )

                                // Re-read inside the animated content and copied to a local so the
                                // Error and Loading checks can smart-cast.
                                val credentialsState = uiState.value
                                // Only an Error state shows text here; errors from other flows
                                // appear only if the view model reports them through this same
                                // state.
                                if (credentialsState is LoginUiState.Error) {
                                    Text(
                                        text = credentialsState.message,
                                        color = ErrorRed,
                                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                                    )
                                }

                                LoginPrimaryButton(
                                    label = stringResource(R.string.login_btn_login),
                                    loading = credentialsState is LoginUiState.Loading,
                                    onClick = { viewModel.login(identifier.trim(), password) },
                                )
                            }
                        }

                        // Thin separators sit between each pair of option buttons.
                        OptionDivider()

                        // The device/QR option does nothing locally; it forwards to the caller's
                        // onDeviceLogin.
                        LoginOptionButton(
                            emoji = "📱",
                            label = stringResource(R.string.login_btn_qr_label),
                            sublabel = stringResource(R.string.login_btn_qr_sublabel),
                            onClick = onDeviceLogin,
                        )

                        OptionDivider()

                        // The PIN option opens the local dialog rather than calling LoginScreen's
                        // onPinLogin parameter.
                        LoginOptionButton(
                            emoji = "🔢",
                            label = stringResource(R.string.login_btn_pin_label),
                            sublabel = stringResource(R.string.login_btn_pin_sublabel),
                            onClick = { showPinDialog = true },
                        )

                        OptionDivider()

                        // The IPTV-code option forwards straight to the caller.
                        LoginOptionButton(
                            emoji = "📺",
                            label = stringResource(R.string.login_btn_iptv_code_label),
                            sublabel = stringResource(R.string.login_btn_iptv_code_sublabel),
                            onClick = onIptvCodeLogin,
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.login_register_hint),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = Color(0xFF777777),
                                fontSize = 12.sp,
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                }
            } else {
                // The mobile branch receives the same hoisted values and the same callbacks,
                // including resetError on each edit and the trimmed identifier on login, so both
                // layouts behave the same.
                MobileLoginContent(
                    identifier = identifier,
                    onIdentifierChange = {
                        identifier = it
                        viewModel.resetError()
                    },
                    password = password,
                    onPasswordChange = {
                        password = it
                        viewModel.resetError()
                    },
                    showCredentials = showCredentials,
                    onToggleCredentials = { showCredentials = !showCredentials },
                    uiState = uiState.value,
                    onLogin = { viewModel.login(identifier.trim(), password) },
                    onDeviceLogin = onDeviceLogin,
                    onPinLogin = { showPinDialog = true },
                    onIptvCodeLogin = onIptvCodeLogin,
                )
            }
        }
    }
}

/**
 * Stateless mobile layout: everything except the scroll position comes from parameters, and every
 * change goes back through the callbacks to LoginScreen.
 */
@Composable
private fun MobileLoginContent(
    identifier: String,
    onIdentifierChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    showCredentials: Boolean,
    onToggleCredentials: () -> Unit,
    uiState: LoginUiState,
    onLogin: () -> Unit,
    onDeviceLogin: () -> Unit,
    onPinLogin: () -> Unit,
    onIptvCodeLogin: () -> Unit,
) {
    // Scroll is applied before the inset and content padding, so that padding is part of the
    // scrolled content; a tall form on a short screen scrolls instead of clipping.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // This logo is 110dp high, against 160dp in the TV layout.
        Image(
            painter = painterResource(R.drawable.logo_eltarex_brand),
            contentDescription = stringResource(R.string.login_logo_cd),
            contentScale = ContentScale.Fit,
            modifier = Modifier.height(110.dp),
        )

        Text(
            modifier = Modifier,
            text = stringResource(R.string.login_subtitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 15.sp,
                lineHeight = 22.sp,
            ),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            FeatureBadge(stringResource(R.string.login_badge_movies))
            FeatureBadge(stringResource(R.string.login_badge_series))
            FeatureBadge(stringResource(R.string.login_badge_anime))
        }

        // Adds to the 12dp column spacing, giving 16dp above the eyebrow.
        Spacer(modifier = Modifier.height(4.dp))
        LoginEyebrow("ACCEDI A ELTAREX")

        Text(
            modifier = Modifier.padding(bottom = 4.dp),
            text = stringResource(R.string.login_choose_method),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        // Same toggle behaviour as the TV form: the sublabel, and with it the taller height,
        // appears only while the panel is open.
        LoginOptionButton(
            emoji = "🔑",
            label = stringResource(R.string.login_btn_credentials_label),
            sublabel = if (showCredentials) stringResource(R.string.login_btn_credentials_close) else null,
            isActive = showCredentials,
            onClick = onToggleCredentials,
        )

        // The hidden panel leaves composition, but the field text lives in LoginScreen's state and
        // is shown again when the panel reopens.
        AnimatedVisibility(
            visible = showCredentials,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(CellBg)
                    .border(1.dp, CellBorder, RoundedCornerShape(14.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val tfColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = Red,
                    unfocusedBorderColor = Color(0xFF444444),
                    cursorColor = Red,
                )

                // onIdentifierChange is the lambda from LoginScreen that stores the text and
                // clears any error.
                OutlinedTextField(
                    value = identifier,
                    onValueChange = onIdentifierChange,
                    label = { Text(stringResource(R.string.login_email_or_username)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    colors = tfColors,
                    shape = RoundedCornerShape(10.dp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )

                OutlinedTextField(
                    value = password,
                    onValueChange = onPasswordChange,
                    label = { Text(stringResource(R.string.login_password)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    modifier = Modifier.fillMaxWidth(),
                    colors = tfColors,
                    shape = RoundedCornerShape(10.dp),
                )

                // uiState arrives here as a plain parameter rather than a State, so it smart-casts
                // without a local copy.
                if (uiState is LoginUiState.Error) {
                    Text(
                        text = uiState.message,
                        color = ErrorRed,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                    )
                }

                // Disabled with a spinner while Loading, as in the TV form.
                LoginPrimaryButton(
                    label = stringResource(R.string.login_btn_login),
                    loading = uiState is LoginUiState.Loading,
                    onClick = onLogin,
                )
            }
        }

        OptionDivider()

        LoginOptionButton(
            emoji = "📱",
            label = stringResource(R.string.login_btn_qr_label),
            sublabel = stringResource(R.string.login_btn_qr_sublabel),
            onClick = onDeviceLogin,
        )

        OptionDivider()

        // onPinLogin here is the lambda from LoginScreen that sets showPinDialog, not the screen's
        // own onPinLogin parameter.
        LoginOptionButton(
            emoji = "🔢",
            label = stringResource(R.string.login_btn_pin_label),
            sublabel = stringResource(R.string.login_btn_pin_sublabel),
            onClick = onPinLogin,
        )

        OptionDivider()

        LoginOptionButton(
            emoji = "📺",
            label = stringResource(R.string.login_btn_iptv_code_label),
            sublabel = stringResource(R.string.login_btn_iptv_code_sublabel),
            onClick = onIptvCodeLogin,
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.login_register_hint),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(
                color = Color(0xFF777777),
                fontSize = 12.sp,
                lineHeight = 18.sp,
            ),
        )
    }
}

// ── Sub-components ────────────────────────────────────────────────────────────

@Composable
private fun LoginEyebrow(text: String) {
    // An 8dp red dot followed by small, widely spaced red label text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(Red),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.labelMedium.copy(
                color = Red,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.5.sp,
            ),
        )
    }
}

@Composable
private fun OptionDivider() {
    // Padding comes before height and background, so the line drawn is 1dp while the divider takes
    // 5dp of height, 2dp above and 2dp below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .height(1.dp)
            .background(CellBorder.copy(alpha = 0.7f)),
    )
}

/**
 * Internal rather than private, so it can be reused within the module.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
internal fun LoginPrimaryButton(
    label: String,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // One shape is reused for the surface and its focus border so the two outlines match.
    val shape = RoundedCornerShape(10.dp)

    // The Surface's enabled flag and tvTouchClick's enabled flag both follow !loading, so the
    // click is switched off on both handlers while a login runs.
    Surface(
        onClick = onClick,
        enabled = !loading,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .tvTouchClick(enabled = !loading, onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Red, contentColor = Color.White,
            focusedContainerColor = Color(0xFFF6121D), focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF1F1414), disabledContentColor = Color.White.copy(alpha = 0.5f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f, pressedScale = 0.985f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.5.dp, Color.White.copy(alpha = 0.85f)),
                shape = shape,
            ),
        ),
    ) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
            // The Box fills the fixed 52dp button, so swapping the label for the spinner does not
            // change the button's size.
            if (loading) {
                MugiSpinner(44)
            } else {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp,
                    ),
                )
            }
        }
    }
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
private fun LoginOptionButton(
    emoji: String,
    label: String,
    sublabel: String? = null,
    onClick: () -> Unit,
    isActive: Boolean = false,
    enabled: Boolean = true,
) {
    // Set by onFocusChanged below; it drives the icon's focused argument, the sublabel colour and
    // the colour of the active marker.
    var focused by remember { mutableStateOf(false) }
    // Maps each known emoji to an icon name for AnimatedIcon, e.g. "🔑" becomes "user-bold". Any
    // other emoji yields null, and the emoji is then drawn as 20sp text instead.
    val iconName = when (emoji) {
        "📱" -> "widget-2-bold"
        "📺" -> "tv-bold"
        "🔑" -> "user-bold"
        "🔢" -> "users-group-rounded-bold"
        else  -> null
    }

    val shape = RoundedCornerShape(14.dp)

    // Height is 64dp when a sublabel is present and 52dp otherwise. The container is a faint red
    // when isActive and turns solid red on focus.
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (sublabel != null) 64.dp else 52.dp)
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(enabled = enabled, onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor         = if (isActive) Red.copy(alpha = 0.16f) else CellBg,
            contentColor           = if (enabled) Color.White else Color(0xFF555555),
            focusedContainerColor  = Red,
            focusedContentColor    = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor   = Color(0xFF444444),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f, pressedScale = 0.985f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, if (isActive) Red.copy(alpha = 0.5f) else CellBorder),
                shape = shape,
            ),
            focusedBorder = Border(
                border = BorderStroke(1.5.dp, Color.White.copy(alpha = 0.9f)),
                shape = shape,
            ),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            if (iconName != null) {
                // Arguments are passed by position; the icon gets the focus flag and a tint that
                // is red while the button is active.
                AnimatedIcon(
                    iconName,
                    null,
                    Modifier.padding(end = 14.dp),
                    focused,
                    if (isActive) Red else Color.White.copy(alpha = 0.92f),
                    Color.White,
                    24.dp,
                )
            } else {
                Text(
                    text = emoji,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(end = 14.dp),
                )
            }

            // weight(1f) takes the remaining row width, which pushes the optional marker to the
            // end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 15.sp,
                    ),
                )
                if (sublabel != null) {
                    Text(
                        text = sublabel,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                            color = when {
                                focused  -> Color.White.copy(alpha = 0.80f)
                                enabled  -> Color.White.copy(alpha = 0.50f)
                                else     -> Color(0xFF444444)
                            },
                        ),
                    )
                }
            }

            // Only active buttons show this marker; it switches from red to white on focus because
            // the focused container is red.
            if (isActive) {
                Text(
                    text = "▲",
                    color = if (focused) Color.White else Red,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                )
            }
        }
    }
}

/**
 * A small rounded tag with a translucent white fill and a CellBorder outline; both layouts show
 * three of them.
 */
@Composable
private fun FeatureBadge(label: String) {
    // The colour is baked into the text style, so the badge text does not depend on a surrounding
    // content colour.
    val badgeStyle = MaterialTheme.typography.labelMedium.copy(
        color = Color.White.copy(alpha = 0.75f),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
    )

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, CellBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = label,
            style = badgeStyle,
        )
    }
}
