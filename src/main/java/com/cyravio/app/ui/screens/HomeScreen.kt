/*
 * Builds the app's home screen in Compose. HomeScreen holds the screen state: three focus
 * requesters, the exit-dialog flag and a clock value. It also schedules the first focus request
 * and the clock ticks, and intercepts Back. HomeScreenContent turns the viewport size and device
 * type into three nested size tiers and picks one of three layouts by HomeLayoutMode. It then
 * draws a refresh banner and the exit dialog on top of that layout. Every layout shows the same
 * feature tiles, utility tiles, status bar, message and spinner, and disables every tile while
 * loading or refreshing. Back and the Exit tile both just raise the dialog flag; onConfirmExit
 * runs only from the dialog's confirm choice.
 */
package com.cyravio.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.LocalIptvThemeMode
import com.cyravio.app.ui.theme.MagicBrandGold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Holds its state in remembered holders so it survives recomposition. It passes the holders
 * themselves down, so the layouts, the dialog and the clock loop all read and write the same
 * objects. loading and refreshing together gate both Back and every tile, and
 * preferredFocusSection picks which feature tile gets initial focus.
 */
@Composable
fun HomeScreen(
    playlist: Playlist?, // Estado da playlist ativa
    loading: Boolean, // Carregamento da Home
    refreshing: Boolean = false, // Atualização em andamento
    message: String?, // Mensagem de status
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onConfirmExit: () -> Unit,
    preferredFocusSection: ContentSection = ContentSection.LIVE,
    deviceType: AppDeviceType = AppDeviceType.TV,
    layoutMode: HomeLayoutMode = HomeLayoutMode.LAYOUT_3
) {
    // Cores do tema
    val colors = LocalIptvColors.current

    // Foco de cada botão principal
    val liveFocus = remember { FocusRequester() }
    // Whichever layout is shown attaches each requester to its matching feature tile, so adding or
    // renaming a section needs the same change in all three layouts and in the when block below.
    val moviesFocus = remember { FocusRequester() }
    val seriesFocus = remember { FocusRequester() }

    // Controle interno do exit-dialog quando o usuário pressiona Back
    val showExitDialog = remember { mutableStateOf(false) }

    // Relógio da home para exibir a hora atual
    val now = remember { mutableStateOf(System.currentTimeMillis()) }

    // Quando a tela entra/atualiza layout, foca a seção desejada
    LaunchedEffect(preferredFocusSection, layoutMode) {
        // Pequeno atraso antes de pedir o foco
        delay(80)
        // requestFocus throws if the requester is not yet attached to a focusable node, for
        // example before the chosen layout has composed. runCatching drops that, so the screen
        // then just starts without preset focus. The 80 ms delay above gives the first layout pass
        // time to attach the requesters.
        runCatching {
            when (preferredFocusSection) {
                ContentSection.LIVE -> liveFocus.requestFocus()
                ContentSection.MOVIES -> moviesFocus.requestFocus()
                ContentSection.SERIES -> seriesFocus.requestFocus()
            }
        }

        // Atualiza o relógio da home a cada 30s
        while (true) {
            // The loop never ends by itself. It stops when the effect is cancelled, because the
            // screen left composition or because preferredFocusSection or layoutMode changed and
            // restarted the effect. Since it waits before writing, the shown minute can trail the
            // real one by up to 30 seconds, and after a restart the old value stays for another 30
            // seconds.
            delay(30_000)
            // Writing the holder recomposes whatever read now.value. The headers remember their
            // formatted strings on this value, so they reformat only when it actually changes.
            writeNow(now, System.currentTimeMillis())
        }
    }

    // Back na home abre diálogo de confirmação de saída, exceto durante carregamento/atualização
    BackHandler {
        // BackHandler is registered without an enabled flag, so during loading or refreshing the
        // Back press is still consumed and simply ignored instead of reaching the system.
        if (!loading && !refreshing) {
            writeShowExitDialog(showExitDialog, true)
        }
    }

    // Tela raiz com o fundo do tema
    // Applied after fillMaxSize so the background covers the whole screen.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().background(colors.background)) {
        // Conteúdo da Home conforme o tipo de dispositivo e o espaço disponível
        HomeScreenContent(
            deviceType,
            colors,
            refreshing,
            onConfirmExit,
            playlist,
            loading,
            message,
            liveFocus,
            moviesFocus,
            seriesFocus,
            onLive,
            onMovies,
            onSeries,
            onSettings,
            onChangePlaylist,
            onRefresh,
            now,
            showExitDialog,
            layoutMode
        )
    }
}

/**
 * Thin accessors for the two state holders. Going through them is the same as using .value inline,
 * and a write recomposes every reader of that value.
 */
private fun readShowExitDialog(            showExitDialog: MutableState<Boolean> ): Boolean {
    return showExitDialog.value
}

private fun writeShowExitDialog(            showExitDialog: MutableState<Boolean>, value: Boolean ) {
    showExitDialog.value = value
}

private fun readNow(            now: MutableState<Long> ): Long {
    return now.value
}

/**
 * Used by the clock loop to store the latest millisecond timestamp.
 */
private fun writeNow(            now: MutableState<Long>, value: Long ) {
    now.value = value
}

// Content of the home screen's constraint box: the main layout sized by the viewport,
// a refresh overlay at the bottom and the exit confirmation dialog.
@Composable
private fun BoxWithConstraintsScope.HomeScreenContent(
    deviceType: AppDeviceType,
    colors: IptvColors,
    refreshing: Boolean,
    onConfirmExit: () -> Unit,
    playlist: Playlist?,
    loading: Boolean,
    message: String?,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    now: MutableState<Long>,
    showExitDialog: MutableState<Boolean>,
    layoutMode: HomeLayoutMode
) {
    // Mobile devices always get the compact tier whatever their size. The two smaller tiers depend
    // only on the measured box, so a large mobile screen is compact but not very compact.
    val mobileMode = deviceType == AppDeviceType.MOBILE
    // The tiers nest. A width under 760 dp is also under 900 and a height under 390 is under 520,
    // so veryCompact implies compact, and a height under 330 implies veryCompact. Example: a
    // 1280×720 TV box sets none, 800×480 sets compact only, and 700×320 sets all three. The
    // layouts test the smallest tier first in their when blocks.
    val compactLayout = mobileMode || maxWidth < 900.dp || maxHeight < 520.dp
    val veryCompactLayout = maxWidth < 760.dp || maxHeight < 390.dp
    val ultraCompactLayout = maxHeight < 330.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.dp)
            .background(Brush.horizontalGradient(listOf(Color.Transparent, colors.accent, Color.Transparent)))
            .align(Alignment.TopCenter)
    )

    // This full-size centred box lets each layout fix its own width and be centred in the
    // viewport.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Remembered with no keys because it writes the same remembered holder for the screen's
        // whole life, so it keeps one identity across recompositions. Every layout wires it to its
        // Exit tile; it only opens the dialog.
        val onExit = remember { { showExitDialog.value = true } }
        // All three layouts get the same requesters and callbacks. now.value is read here, so each
        // clock tick recomposes this box and passes the new time down.
        when (layoutMode) {
            HomeLayoutMode.LAYOUT_1 -> SmartersHomeLayout(
                playlist = playlist,
                now = now.value,
                loading = loading,
                refreshing = refreshing,
                message = message,
                compact = compactLayout,
                veryCompact = veryCompactLayout,
                ultraCompact = ultraCompactLayout,
                maxWidth = this@HomeScreenContent.maxWidth,
                liveFocus = liveFocus,
                moviesFocus = moviesFocus,
                seriesFocus = seriesFocus,
                onLive = onLive,
                onMovies = onMovies,
                onSeries = onSeries,
                onSettings = onSettings,
                onChangePlaylist = onChangePlaylist,
                onRefresh = onRefresh,
                onExit = onExit
            )
            // HomeLayoutTwo also takes maxHeight because it sizes its column from the viewport
            // height. It gets no ultraCompact tier, so very short screens use its very compact
            // sizes.
            HomeLayoutMode.LAYOUT_2 -> HomeLayoutTwo(
                playlist, now.value, loading, refreshing, message, compactLayout, veryCompactLayout,
                this@HomeScreenContent.maxWidth, this@HomeScreenContent.maxHeight, liveFocus, moviesFocus, seriesFocus,
                onLive, onMovies, onSeries, onSettings, onChangePlaylist, onRefresh, onExit
            )
            // This is also the layout used when HomeScreen's layoutMode argument is left at its
            // default.
            HomeLayoutMode.LAYOUT_3 -> HomeLayoutThree(
                playlist, now.value, loading, refreshing, message, compactLayout, veryCompactLayout, ultraCompactLayout,
                this@HomeScreenContent.maxWidth, liveFocus, moviesFocus, seriesFocus,
                onLive, onMovies, onSeries, onSettings, onChangePlaylist, onRefresh, onExit
            )
        }
    }

    // Drawn after the layout box in the same BoxWithConstraints, so it appears over the layout at
    // the bottom edge. All layouts hide their inline message while refreshing, so during a refresh
    // the message shows only in this banner.
    if (refreshing) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = if (compactLayout) 10.dp else 18.dp)
                .background(colors.panel, RoundedCornerShape(12.dp))
                .padding(horizontal = if (compactLayout) 14.dp else 20.dp, vertical = if (compactLayout) 8.dp else 11.dp),
            horizontalArrangement = Arrangement.spacedBy(if (compactLayout) 9.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(if (compactLayout) 17.dp else 21.dp),
                color = colors.accent,
                strokeWidth = 2.dp
            )
            // A null or blank message falls back to the fixed text, so the banner never shows an
            // empty label.
            Text(
                message?.takeIf { it.isNotBlank() } ?: "Updating content...",
                color = colors.text,
                fontSize = if (compactLayout) 11.sp else 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    // The dialog exists only while the flag is set. Clearing the flag removes it, and the next
    // raise composes it anew, which reruns its initial-focus effect.
    if (showExitDialog.value) {
        ExitConfirmDialog(
            compact = compactLayout,
            mobileMode = deviceType == AppDeviceType.MOBILE,
            maxDialogWidth = maxWidth,
            onNo = remember { { showExitDialog.value = false } },
            onYes = remember(onConfirmExit) {
                {
                    // The flag is cleared before onConfirmExit runs, so the dialog is already
                    // closed if the caller stays on this screen. The lambda is remembered keyed on
                    // onConfirmExit, so a new callback from the caller replaces the stored one.
                    showExitDialog.value = false
                    onConfirmExit()
                }
            }
        )
    }
}

// Lays out the header, the feature tiles, the utility tiles, the status bar, the message
// and the loading indicator.
@Composable
private fun SmartersHomeLayout(
    playlist: Playlist?,
    now: Long,
    loading: Boolean,
    refreshing: Boolean,
    message: String?,
    compact: Boolean,
    veryCompact: Boolean,
    ultraCompact: Boolean,
    maxWidth: Dp,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onExit: () -> Unit
) {
    val colors = LocalIptvColors.current

    // Widths by tier, smallest first. 1920 dp with no tier is capped at 1500 dp, 1600 dp gives
    // 1440 dp, 800 dp compact gives 728 dp and 700 dp very compact gives 630 dp. The cap stops the
    // tiles stretching across very wide screens.
    val contentMaxWidth = when {
        veryCompact -> maxWidth * 0.90f
        compact -> maxWidth * 0.91f
        else -> if (maxWidth > 1700.dp) 1500.dp else maxWidth * 0.90f
    }

    val contentPadding = when {
        veryCompact -> 5.dp
        compact -> 8.dp
        else -> 12.dp
    }

    // The padding and the two tile heights below each shrink in four fixed steps instead of
    // following maxHeight. Anything that still does not fit is reached through the column's
    // vertical scroll.
    val verticalPadding = when {
        ultraCompact -> 8.dp
        veryCompact -> 11.dp
        compact -> 16.dp
        else -> 24.dp
    }

    val featureHeight = when {
        ultraCompact -> 74.dp
        veryCompact -> 86.dp
        compact -> 104.dp
        else -> 205.dp
    }

    val utilityHeight = when {
        ultraCompact -> 34.dp
        veryCompact -> 39.dp
        compact -> 46.dp
        else -> 64.dp
    }

    // The width is fixed and the parent box centres the column. verticalScroll comes before
    // padding, so the padding sits inside the scrolled content and scrolls away with it instead of
    // staying as a fixed inset.
    Column(
        modifier = Modifier
            .width(contentMaxWidth)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = contentPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passes the clock value through; the header reformats its time text only when this value
        // changes.
        SmartersHomeHeader(now, playlist, compact, veryCompact)
        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 11.dp else if (compact) 15.dp else 25.dp))

        // Equal weights give the three feature tiles equal widths once the gaps are taken out.
        // Each tile carries one requester from HomeScreen, which is how the delayed focus request
        // lands on a tile here.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (veryCompact) 8.dp else if (compact) 11.dp else 18.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Every tile in this layout takes the same disabled flag, loading || refreshing, so
            // nothing on the screen can be activated during either.
            SmartersFeatureTile(
                title = "LIVE TV",
                overlayColor = Color(0xFF2E6EB8),
                height = featureHeight,
                onClick = onLive,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(liveFocus)
            )
            SmartersFeatureTile(
                title = "MOVIES",
                overlayColor = Color(0xFF5E579F),
                height = featureHeight,
                onClick = onMovies,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(moviesFocus)
            )
            SmartersFeatureTile(
                title = "SERIES",
                overlayColor = Color(0xFF2B7771),
                height = featureHeight,
                onClick = onSeries,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(seriesFocus)
            )
        }

        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 10.dp else if (compact) 14.dp else 19.dp))

        // Weights 1, 1.25, 1 and 0.78 sum to 4.03. After the gaps, CHANGE PLAYLIST takes about 31%
        // of the row and EXIT about 19%.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (veryCompact) 7.dp else if (compact) 9.dp else 13.dp),
            verticalAlignment = Alignment.Top
        ) {
            HomeUtilityTile(
                title = "SETTINGS",
                onClick = onSettings,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1f)
            )
            HomeUtilityTile(
                title = "CHANGE PLAYLIST",
                onClick = onChangePlaylist,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.25f)
            )
            // During a refresh the title becomes REFRESHING.... HomeUtilityTileContent picks icons
            // by prefix, so both titles get the same icon.
            HomeUtilityTile(
                title = if (refreshing) "REFRESHING..." else "REFRESH",
                onClick = onRefresh,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1f)
            )
            // onExit is the remembered lambda from HomeScreenContent; it opens the confirmation
            // dialog and does not exit by itself.
            HomeUtilityTile(
                title = "EXIT",
                onClick = onExit,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(0.78f)
            )
        }

        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 10.dp else if (compact) 14.dp else 20.dp))
        // Shown in every tier. It carries the playlist name and expiry and is built the same way
        // in all three layouts.
        PlaylistStatusBar(playlist, compact, veryCompact)

        // A null or blank message shows nothing here. A message is also hidden while refreshing,
        // because the bottom banner in HomeScreenContent shows it then.
        if (!message.isNullOrBlank() && !refreshing) {
            Spacer(Modifier.height(if (compact) 6.dp else 10.dp))
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(colors.panelAlt, RoundedCornerShape(10.dp))
                    .padding(
                        horizontal = if (compact) 12.dp else 18.dp,
                        vertical = if (compact) 5.dp else 8.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    message,
                    color = colors.accent,
                    fontSize = if (compact) 10.sp else 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Spinner only while loading; a refresh is shown by the bottom banner instead.
        if (loading) {
            Spacer(Modifier.height(if (compact) 5.dp else 9.dp))
            CircularProgressIndicator(
                modifier = Modifier
                    .size(if (compact) 19.dp else 25.dp)
                    .align(Alignment.CenterHorizontally),
                color = MagicBrandGold,
                strokeWidth = if (compact) 2.dp else 3.dp
            )
        }
    }
}

// Header row: brand title, the current time, and the current playlist name.
@Composable
private fun SmartersHomeHeader(
    now: Long,
    playlist: Playlist?,
    compact: Boolean,
    veryCompact: Boolean
) {
    val colors = LocalIptvColors.current
    // Remembered on now, so it is reformatted only when the clock value changes. The pattern is
    // 12-hour with an AM/PM marker in the US locale and the device's default time zone, so a local
    // 14:05 shows as "02:05 PM".
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    // The header row has a fixed height per tier, and the font sizes below step down with the same
    // tiers.
    val headerHeight = if (veryCompact) 42.dp else if (compact) 52.dp else 78.dp

    // Each of the three children has weight 1, so brand, time and playlist get a third of the row
    // each. Long text ellipsizes inside its own third instead of pushing the others.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "MAGIC OTT",
            modifier = Modifier.weight(1f),
            color = MagicBrandGold,
            fontSize = if (veryCompact) 21.sp else if (compact) 27.sp else 42.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = time,
            modifier = Modifier.weight(1f),
            color = colors.text,
            fontSize = if (veryCompact) 14.sp else if (compact) 18.sp else 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                "CURRENT PLAYLIST",
                color = colors.secondaryText,
                fontSize = if (compact) 8.sp else 12.sp,
                letterSpacing = if (compact) 0.8.sp else 1.3.sp,
                maxLines = 1
            )
            Spacer(Modifier.height(if (compact) 1.dp else 4.dp))
            // A null playlist shows a placeholder label instead of a name.
            Text(
                playlist?.name ?: "No playlist",
                color = colors.text,
                fontSize = if (veryCompact) 10.sp else if (compact) 13.sp else 19.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Used by all three layouts. A null playlist shows a dash for the name and the unlimited text for
 * the expiry. The expiry seconds are multiplied by 1000 because Date takes milliseconds, and the
 * date is formatted in the device's default time zone.
 */
@Composable
private fun PlaylistStatusBar(playlist: Playlist?, compact: Boolean, veryCompact: Boolean) {
    val colors = LocalIptvColors.current
    val themeMode = LocalIptvThemeMode.current
    val flat = themeMode == AppThemeMode.MAGIC_FLAT
    // Expiry is shown as a date only when the playlist has a positive expiry timestamp
    val expiry = playlist?.expiresAtEpochSeconds?.takeIf { it > 0 }
        ?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) }
        ?: "Unlimited"
    // Background is applied before padding, so the rounded panel covers the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.panel, RoundedCornerShape(if (compact) 8.dp else 10.dp))
            .padding(horizontal = if (compact) 10.dp else 20.dp, vertical = if (veryCompact) 5.dp else if (compact) 7.dp else 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Playlist", color = colors.secondaryText, fontSize = if (compact) 8.sp else 11.sp, maxLines = 1)
        Spacer(Modifier.width(if (compact) 5.dp else 9.dp))
        // The name has weight 1, so it takes all leftover space and pushes the expiry label and
        // value to the right end. A long name ellipsizes instead of pushing them out.
        Text(playlist?.name ?: "—", modifier = Modifier.weight(1f), color = colors.text, fontSize = if (compact) 10.sp else 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("Expires", color = colors.secondaryText, fontSize = if (compact) 8.sp else 11.sp, maxLines = 1)
        Spacer(Modifier.width(if (compact) 5.dp else 9.dp))
        Text(expiry, color = colors.accent, fontSize = if (compact) 10.sp else 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * Solid tile used by SmartersHomeLayout. Focus is shown without scaling or borders: the tile
 * switches to its own colour at 88% alpha and draws the accent overlay inside.
 */
@Composable
private fun SmartersFeatureTile(title: String, overlayColor: Color, height: Dp, onClick: () -> Unit, disabled: Boolean, compact: Boolean, veryCompact: Boolean, modifier: Modifier = Modifier) {
    val colors = LocalIptvColors.current
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.height(height),
        enabled = !disabled,
        normalColor = overlayColor,
        focusedColor = overlayColor.copy(alpha = 0.88f),
        normalBorderColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 8.dp else 10.dp)
    ) { focused ->
        val colors = LocalIptvColors.current
        // Clipped to the same corner radius as the tile shape, so the focus overlay does not paint
        // past the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(if (compact) 8.dp else 10.dp))
                .background(if (focused) colors.accent.copy(alpha = 0.22f) else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // The title is uppercased here whatever the caller passes, and it may wrap to a second
            // line before it ellipsizes.
            Text(
                title.uppercase(),
                color = colors.text,
                fontWeight = FontWeight.Black,
                fontSize = if (veryCompact) 12.sp else if (compact) 17.sp else 24.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                lineHeight = if (compact) 14.sp else 26.sp,
                modifier = Modifier.padding(horizontal = if (compact) 4.dp else 8.dp)
            )
        }
    }
}

/**
 * Content of the large feature tile: a circular icon, the title and, unless
 * very compact, a one-line subtitle.
 */
@Composable
private fun HomeFeatureTileContent(
    veryCompact: Boolean,
    compact: Boolean,
    smartersStyle: Boolean,
    colors: IptvColors,
    title: String,
    subtitle: String,
    focused: Boolean
) {
    // Content for a large tile: a round outlined icon, the title and an optional subtitle, all
    // sized from the compact and veryCompact flags.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // veryCompact is tested first; it implies compact, so the smallest value always wins.
        val iconBoxSize = when {
            veryCompact -> 31.dp
            compact -> 38.dp
            else -> 78.dp
        }
        val iconColor = if (focused) colors.text else colors.secondaryText
        val borderWidth = if (compact) 1.5.dp else 2.dp
        // Border colour priority: focused in smarters style gives MagicBrandGold, focused
        // otherwise gives the accent colour, and unfocused gives the secondary text colour
        // whatever the style.
        val iconBorder = if (focused && smartersStyle) MagicBrandGold else if (focused) colors.accent else colors.secondaryText
        Box(
            modifier = Modifier.size(iconBoxSize)
                .border(borderWidth, iconBorder, RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The glyph is chosen by exact title match. Any title other than the first two,
            // including a different case, gets the third glyph.
            Text(
                text = when (title) {
                    "LIVE TV" -> "▣"
                    "MOVIES" -> "▶"
                    else -> "▤"
                },
                color = iconColor,
                fontSize = when {
                    veryCompact -> 13.sp
                    compact -> 16.sp
                    else -> 31.sp
                },
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(if (compact) 5.dp else 18.dp))
        Text(
            text = title,
            color = colors.text,
            fontSize = when {
                veryCompact -> 11.sp
                compact -> 14.sp
                else -> 25.sp
            },
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The subtitle is dropped in the very compact tier to save height.
        if (!veryCompact) {
            Spacer(Modifier.height(if (compact) 2.dp else 7.dp))
            Text(
                text = subtitle,
                color = colors.secondaryText,
                fontSize = if (compact) 8.sp else 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/** Small utility tile built on a focusable TV surface. */
@Composable
private fun HomeUtilityTile(
    title: String,
    onClick: () -> Unit,
    disabled: Boolean,
    height: Dp,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    // Colours come from the theme's tile and focused-tile values. enabled is the inverse of
    // disabled, which every layout sets to loading || refreshing.
    val colors = LocalIptvColors.current
    val flatSurfaces = LocalIptvThemeMode.current == AppThemeMode.MAGIC_FLAT
    // Both border colours are transparent, so focus shows only through the container colour, and
    // a disabled tile stays fully opaque.
    TvFocusableBox(
        onClick = onClick,
        enabled = !disabled,
        normalColor = colors.tile,
        focusedColor = colors.focusedTile,
        normalBorderColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        borderWidth = if (compact) 1.35.dp else 1.75.dp,
        shape = RoundedCornerShape(if (compact) 9.dp else 10.dp),
        modifier = modifier.height(height)
    ) { focused ->
        HomeUtilityTileContent(title, compact, colors, focused)
    }
}

// Tile label prefixed with an icon chosen from the title.
@Composable
private fun HomeUtilityTileContent(title: String, compact: Boolean, colors: IptvColors, focused: Boolean) {
    // Matching is by prefix and in this order, so REFRESHING... takes the refresh icon. A title
    // that matches none gets a generic dot.
    val icon = when {
        title.startsWith("SETTINGS") -> "⚙"
        title.startsWith("CHANGE") -> "☷"
        title.startsWith("REFRESH") -> "↻"
        title.startsWith("EXIT") -> "⇥"
        else -> "•"
    }
    // Two spaces separate icon and title. The text shows focus only by switching between the
    // theme's text and secondary text colours.
    Text(
        "$icon  $title",
        color = if (focused) colors.text else colors.secondaryText,
        fontSize = if (compact) 10.sp else 16.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Confirmation popup raised from HomeScreenContent. It sizes itself from the viewport width and
 * starts with focus on the cancelling choice.
 */
@Composable
private fun ExitConfirmDialog(
    compact: Boolean,
    mobileMode: Boolean,
    maxDialogWidth: Dp,
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    val colors = LocalIptvColors.current
    val noFocus = remember { FocusRequester() }
    // Runs once on first composition, putting initial focus on the requester passed to the dialog
    // content as noFocus. The delay lets the dialog window attach the requester; a failed request
    // is dropped.
    LaunchedEffect(Unit) { delay(80); runCatching { noFocus.requestFocus() } }
    // Mobile on a 400 dp box gives 184 dp, and on a 900 dp box 414 dp capped to 340 dp. Compact on
    // 600 dp gives 348 dp, and on 800 dp 464 dp capped to 390 dp. Otherwise the width is a fixed
    // 400 dp. mobileMode is tested first, so mobile devices always use the mobile rule even though
    // they are also compact.
    val width = when {
        mobileMode -> (maxDialogWidth * 0.46f).coerceAtMost(340.dp)
        compact -> (maxDialogWidth * 0.58f).coerceAtMost(390.dp)
        else -> 400.dp
    }
    // Dismissing by Back or by touching outside the popup runs onNo, which only clears the flag,
    // the same as picking No.
    Dialog(onDismissRequest = onNo) {
        ExitConfirmDialogContent(width=width, colors=colors, compactPopup=compact, mobilePopup=mobileMode, onNo=onNo, noFocus=noFocus, onYes=onYes)
    }
}

// Body of the exit confirmation dialog: the title, the question, and the two choice tiles.
@Composable
fun ExitConfirmDialogContent(
    width: Dp,
    colors: IptvColors,
    compactPopup: Boolean,
    mobilePopup: Boolean,
    onNo: () -> Unit,
    noFocus: FocusRequester,
    onYes: () -> Unit
) {
    // Sizes are chosen mobile first, then compact. Mobile buttons are shorter but use larger
    // symbols than the compact tier.
    val exitButtonHeight = if (mobilePopup) 32.dp else if (compactPopup) 38.dp else 42.dp
    val exitButtonText = if (mobilePopup) 18.sp else if (compactPopup) 13.sp else 17.sp
    // The caller sets the width. Background comes before padding, so the rounded panel includes
    // the padded area.
    Column(
        Modifier.width(width).background(colors.panel, RoundedCornerShape(if (compactPopup) 14.dp else 18.dp))
            .padding(horizontal = if (mobilePopup) 12.dp else if (compactPopup) 16.dp else 20.dp, vertical = if (mobilePopup) 10.dp else if (compactPopup) 14.dp else 18.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text(
            "Exit Application?",
            color = colors.text,
            fontSize = if (mobilePopup) 15.sp else if (compactPopup) 18.sp else 21.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        Spacer(Modifier.height(if (compactPopup) 5.dp else 10.dp))
        // Kept to one line with an ellipsis, so on the narrow mobile width a long question is cut
        // off rather than wrapped.
        Text(
            "Do you want to close Demo Player?",
            color = colors.secondaryText,
            fontSize = if (mobilePopup) 9.sp else if (compactPopup) 11.sp else 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(if (mobilePopup) 9.dp else if (compactPopup) 12.dp else 15.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (mobilePopup) 6.dp else if (compactPopup) 8.dp else 14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The first choice carries noFocus, so the initial focus request in ExitConfirmDialog
            // lands here and pressing select at once cancels the exit. Both choices have weight 1,
            // so they split the row evenly.
            TvFocusableBox(
                onNo,
                modifier = Modifier.focusRequester(noFocus).weight(1f).height(exitButtonHeight),
                normalColor = colors.selectedTile,
                focusedColor = colors.focusedTile,
                normalBorderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(10.dp)
            ) {
                Text("×", color = colors.text, fontSize = exitButtonText, fontWeight = FontWeight.Bold)
            }
            // Confirm uses the plain tile colour while the cancel choice uses the selected tile
            // colour, so the two look different even when neither has focus.
            TvFocusableBox(
                onYes,
                modifier = Modifier.weight(1f).height(exitButtonHeight),
                normalColor = colors.tile,
                focusedColor = colors.focusedTile,
                normalBorderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(10.dp)
            ) {
                Text("✓", color = colors.text, fontSize = exitButtonText, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// Home screen grid: a large live tile beside stacked movie and series tiles,
// a row of utility tiles, the playlist status bar, an optional message and a
// loading indicator.
@Composable
private fun HomeLayoutTwo(
    playlist: Playlist?,
    now: Long,
    loading: Boolean,
    refreshing: Boolean,
    message: String?,
    compact: Boolean,
    veryCompact: Boolean,
    maxWidth: androidx.compose.ui.unit.Dp,
    maxHeight: androidx.compose.ui.unit.Dp,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onExit: () -> Unit
) {
    // Sizes here have three tiers only. The column is sized from both viewport dimensions instead
    // of from fixed heights alone.
    val colors = LocalIptvColors.current
    val spacing = if (compact) 8.dp else 14.dp
    // A plain share of the viewport width with no upper cap, unlike the other two layouts.
    val contentWidth = if (compact) maxWidth * 0.91f else maxWidth * 0.87f
    val featureHeight = when {
        veryCompact -> 116.dp
        compact -> 148.dp
        else -> 260.dp
    }
    val utilityHeight = when {
        veryCompact -> 34.dp
        compact -> 44.dp
        else -> 66.dp
    }
    // The column height is fixed to 90% of the viewport, or 94% when compact. Because the column
    // scrolls, content taller than that box is reached by scrolling inside it.
    val contentHeight = if (compact) maxHeight * 0.94f else maxHeight * 0.90f

    // spacedBy puts the same gap between every child, so this layout needs no Spacers between
    // sections.
    Column(
        modifier = Modifier
            .width(contentWidth)
            .height(contentHeight)
            .verticalScroll(rememberScrollState())
            .padding(vertical = if (compact) 10.dp else 22.dp),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Uses HomeHeader, which adds a tagline and date line; SmartersHomeLayout uses
        // SmartersHomeHeader instead.
        HomeHeader(now = now, playlist = playlist, compact = compact, veryCompact = veryCompact)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            // Weights 1.45 and 1.00 give the live tile about 59% of the row after the gap, with
            // the other two tiles stacked to its right.
            HomeFeatureTile(
                title = "LIVE TV",
                subtitle = "Watch live channels",
                height = featureHeight,
                onClick = onLive,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1.45f)
                    .focusRequester(liveFocus)
            )

            // The right column stacks the movies and series tiles with the same gap, each filling
            // the column's width.
            Column(
                modifier = Modifier.weight(1.00f),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Two small tiles plus the gap between them equal the live tile's height.
                // Non-compact gives (260 − 14) / 2 = 123 dp each, and 123 + 14 + 123 = 260.
                // Compact gives (148 − 8) / 2 = 70 dp. Very compact also uses the compact gap,
                // because that tier implies compact: (116 − 8) / 2 = 54 dp.
                val smallFeatureHeight = (featureHeight - spacing) / 2

                HomeFeatureTile(
                    title = "MOVIES",
                    subtitle = "Browse your movie library",
                    height = smallFeatureHeight,
                    onClick = onMovies,
                    disabled = loading || refreshing,
                    compact = compact,
                    veryCompact = veryCompact,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(moviesFocus)
                )

                HomeFeatureTile(
                    title = "SERIES",
                    subtitle = "Seasons and episodes",
                    height = smallFeatureHeight,
                    onClick = onSeries,
                    disabled = loading || refreshing,
                    compact = compact,
                    veryCompact = veryCompact,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(seriesFocus)
                )
            }
        }

        // The utility row uses the same weights as the other layouts and the same gap as the
        // feature row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            HomeUtilityTile(
                title = "SETTINGS",
                onClick = onSettings,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.00f)
            )

            HomeUtilityTile(
                title = "CHANGE PLAYLIST",
                onClick = onChangePlaylist,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.25f)
            )

            HomeUtilityTile(
                title = if (refreshing) "REFRESHING..." else "REFRESH",
                onClick = onRefresh,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.00f)
            )

            HomeUtilityTile(
                title = "EXIT",
                onClick = onExit,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(0.78f)
            )
        }

        PlaylistStatusBar(playlist = playlist, compact = compact, veryCompact = veryCompact)

        // Same rule as the other layouts: hidden while refreshing, so only the bottom banner shows
        // the message then.
        if (!message.isNullOrBlank() && !refreshing) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(colors.panelAlt, RoundedCornerShape(10.dp))
                    .padding(horizontal = if (compact) 12.dp else 18.dp, vertical = if (compact) 6.dp else 9.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = message,
                    color = colors.accent,
                    fontSize = if (compact) 11.sp else 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }

        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(if (compact) 20.dp else 26.dp)
                    .align(Alignment.CenterHorizontally),
                color = colors.accent,
                strokeWidth = if (compact) 2.dp else 4.dp
            )
        }
    }
}

// Lays out the home screen body: the header, the feature tiles, the utility tiles,
// the status bar, an optional message and the loading indicator.
@Composable
private fun HomeLayoutThree(
    playlist: Playlist?,
    now: Long,
    loading: Boolean,
    refreshing: Boolean,
    message: String?,
    compact: Boolean,
    veryCompact: Boolean,
    ultraCompact: Boolean,
    maxWidth: Dp,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onExit: () -> Unit
) {
    val colors = LocalIptvColors.current
    // The wide cap applies only when no tier is set. 1920 dp gives 1460 dp, 1280 dp about 1101 dp,
    // and 800 dp compact gives 704 dp. The ultraCompact branch gives the same share as
    // veryCompact.
    val contentWidth = when {
        ultraCompact -> maxWidth * 0.86f
        veryCompact -> maxWidth * 0.86f
        compact -> maxWidth * 0.88f
        maxWidth > 1700.dp -> 1460.dp
        else -> maxWidth * 0.86f
    }
    val horizontalPadding = when {
        veryCompact -> 6.dp
        compact -> 8.dp
        else -> 12.dp
    }
    val verticalPadding = when {
        ultraCompact -> 12.dp
        veryCompact -> 16.dp
        compact -> 22.dp
        else -> 38.dp
    }
    // Heights step down through four tiers like SmartersHomeLayout, a few dp taller at each step.
    val featureHeight = when {
        ultraCompact -> 76.dp
        veryCompact -> 88.dp
        compact -> 104.dp
        else -> 215.dp
    }
    val utilityHeight = when {
        ultraCompact -> 36.dp
        veryCompact -> 42.dp
        compact -> 48.dp
        else -> 70.dp
    }
    val featureGap = when {
        veryCompact -> 10.dp
        compact -> 13.dp
        else -> 18.dp
    }
    val utilityGap = when {
        veryCompact -> 8.dp
        compact -> 10.dp
        else -> 14.dp
    }
    // Same structure as SmartersHomeLayout. The column has a fixed width and is centred by the
    // parent, the scroll comes before the padding so the padding scrolls with the content, and
    // Spacers separate the sections.
    Column(modifier = Modifier.width(contentWidth).verticalScroll(rememberScrollState()).padding(horizontal = horizontalPadding, vertical = verticalPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // compact is passed by position. This header adds a date line except in the very compact
        // tier.
        HomeHeader(now, playlist, compact, veryCompact = veryCompact)
        Spacer(Modifier.height(when { ultraCompact -> 12.dp; veryCompact -> 16.dp; compact -> 22.dp; else -> 42.dp }))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(featureGap), verticalAlignment = Alignment.Top) {
            // Three equal-width tiles, each tagged with its requester from HomeScreen and disabled
            // while loading or refreshing.
            HomeFeatureTile("LIVE TV", "Watch live channels", featureHeight, onLive, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(liveFocus))
            HomeFeatureTile("MOVIES", "Browse your movie library", featureHeight, onMovies, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(moviesFocus))
            HomeFeatureTile("SERIES", "Seasons and episodes", featureHeight, onSeries, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(seriesFocus))
        }
        Spacer(Modifier.height(when { ultraCompact -> 10.dp; veryCompact -> 14.dp; compact -> 18.dp; else -> 24.dp }))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(utilityGap), verticalAlignment = Alignment.Top) {
            // Same weights as the other layouts: 1, 1.25, 1 and 0.78.
            HomeUtilityTile("SETTINGS", onSettings, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1f))
            HomeUtilityTile("CHANGE PLAYLIST", onChangePlaylist, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1.25f))
            HomeUtilityTile(if (refreshing) "REFRESHING..." else "REFRESH", onRefresh, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1f))
            HomeUtilityTile("EXIT", onExit, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(0.78f))
        }
        Spacer(Modifier.height(when { ultraCompact -> 10.dp; veryCompact -> 14.dp; compact -> 18.dp; else -> 28.dp }))
        PlaylistStatusBar(playlist, compact, veryCompact)
        // Message and spinner follow the same rules as the other layouts: the message is hidden
        // while refreshing and the spinner shows only while loading.
        if (!message.isNullOrBlank() && !refreshing) {
            Spacer(Modifier.height(if (compact) 7.dp else 14.dp))
            Box(modifier = Modifier.align(Alignment.CenterHorizontally).background(colors.panelAlt, RoundedCornerShape(10.dp)).padding(horizontal = if (compact) 12.dp else 18.dp, vertical = if (compact) 6.dp else 9.dp), contentAlignment = Alignment.TopStart) { Text(text = message, color = colors.accent, fontSize = if (compact) 11.sp else 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 2) }
        }
        if (loading) {
            Spacer(Modifier.height(if (compact) 6.dp else 12.dp))
            CircularProgressIndicator(modifier = Modifier.size(if (compact) 20.dp else 26.dp).align(Alignment.CenterHorizontally), color = colors.accent, strokeWidth = if (compact) 2.dp else 4.dp)
        }
    }
}

// Header row: brand title, the current time and date, and the current playlist name.
@Composable
private fun HomeHeader(now: Long, playlist: Playlist?, compact: Boolean, veryCompact: Boolean) {
    val colors = LocalIptvColors.current
    // Both strings are remembered on now, so they are rebuilt only when the clock value changes.
    // Both use the US locale and the default time zone. The date pattern gives a short weekday, a
    // short month, a two-digit day and a four-digit year.
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    val date = remember(now) { SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US).format(Date(now)) }
    // Weights 1.05, 0.9 and 1.05 sum to 3, so the middle clock column gets 30% of the row and each
    // side column 35%.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1.05f)) {
            Text("MAGIC OTT", color = MagicBrandGold, fontWeight = FontWeight.ExtraBold, fontSize = if (veryCompact) 22.sp else if (compact) 28.sp else 40.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The tagline and the date line are both dropped in the very compact tier, leaving one
            // line per column.
            if (!veryCompact) Text("TV PLAYER", color = colors.secondaryText, fontWeight = FontWeight.SemiBold, fontSize = if (compact) 8.sp else 12.sp, letterSpacing = if (compact) 1.2.sp else 2.1.sp, maxLines = 1)
        }
        Column(modifier = Modifier.weight(0.9f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(time, color = colors.text, fontWeight = FontWeight.Bold, fontSize = if (veryCompact) 15.sp else if (compact) 18.sp else 34.sp, maxLines = 1)
            if (!veryCompact) {
                Spacer(Modifier.height(1.dp))
                Text(date, color = colors.secondaryText, fontSize = if (compact) 8.sp else 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Column(modifier = Modifier.weight(1.05f), horizontalAlignment = Alignment.End) {
            Text("CURRENT PLAYLIST", color = colors.secondaryText, fontSize = if (compact) 8.sp else 10.sp, letterSpacing = if (compact) 0.8.sp else 1.5.sp, maxLines = 1)
            Spacer(Modifier.height(if (compact) 1.dp else 4.dp))
            Text(playlist?.name ?: "No playlist", color = colors.text, fontWeight = FontWeight.SemiBold, fontSize = if (compact) 13.sp else 18.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

// Content of a Smarters-style feature tile: a glyph, the title and a short description
// picked from the title.
@Composable
private fun SmartersFeatureTileContent(
    title: String,
    compact: Boolean,
    veryCompact: Boolean
) {
    // Fills the tile and stacks its content from the bottom, aligned to the start edge, in white
    // text.
    Column(
        modifier = Modifier.fillMaxSize().padding(if (compact) 14.dp else 24.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Exact title match. Any other title falls back to the third glyph here and to the series
        // description below.
        val icon = when (title) {
            "LIVE TV" -> "▣"
            "MOVIES" -> "▶"
            else -> "▤"
        }
        Text(
            text = icon,
            color = Color.White,
            fontSize = if (veryCompact) 19.sp else if (compact) 25.sp else 42.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(if (compact) 6.dp else 12.dp))
        Text(
            text = title,
            color = Color.White,
            fontSize = if (veryCompact) 12.sp else if (compact) 16.sp else 24.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // The description is hidden in the very compact tier.
        if (!veryCompact) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = when (title) {
                    "LIVE TV" -> "Live channels"
                    "MOVIES" -> "Movie library"
                    else -> "Series library"
                },
                color = Color.White.copy(alpha = 0.78f),
                fontSize = if (compact) 9.sp else 12.sp,
                maxLines = 1
            )
        }
    }
}

// ── Home feature tiles ────────────────────────────────────────────────────────

@Composable
private fun HomeFeatureTile(
    title: String,
    subtitle: String,
    height: Dp,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    veryCompact: Boolean,
    modifier: Modifier = Modifier
) {
    val c = LocalIptvColors.current
    // Per-title colours apply only in the MAGIC_FLAT theme mode; every other mode uses the theme's
    // tile and selected tile colours.
    val smartersHome = LocalIptvThemeMode.current == AppThemeMode.MAGIC_FLAT
    // Pair of (base colour, focused colour) for the tile.
    val gradient = if (smartersHome) {
        // A title other than the three listed falls back to the theme colours even in the flat
        // mode.
        when (title) {
            "MOVIES"  -> listOf(Color(0xFFB62C51), Color(0xFFE44766))
            "SERIES"  -> listOf(Color(0xFF6332A8), Color(0xFF8952DC))
            "LIVE TV" -> listOf(Color(0xFF1068D9), Color(0xFF2487FF))
            else -> listOf(c.tile, c.selectedTile)
        }
    } else {
        listOf(c.tile, c.selectedTile)
    }
    // first() and last() of the two-item list give the normal and focused colours. focusedScale
    // 1.0 keeps the tile from growing on focus, and the border switches to the gold or accent
    // colour.
    TvFocusableBox(
        onClick = onClick,
        enabled = !disabled,
        normalColor = gradient.first(),
        focusedColor = gradient.last(),
        normalBorderColor = if (smartersHome) Color(0xFF6C5896) else c.border,
        focusedBorderColor = if (smartersHome) MagicBrandGold else c.accent,
        modifier = modifier.height(height),
        focusedScale = 1.0f,
        shape = RoundedCornerShape(if (compact) 10.dp else 12.dp)
    ) { focused ->
        Column(
            modifier = Modifier.fillMaxSize().padding(if (compact) 14.dp else 24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is white in flat mode or when focused; an unfocused tile in any other mode
            // shows it in the accent colour. The subtitle is always translucent white.
            Text(
                text = title,
                color = if (smartersHome || focused) Color.White else c.accent,
                fontSize = if (veryCompact) 12.sp else if (compact) 16.sp else 24.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            if (!veryCompact) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = if (compact) 9.sp else 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The hero card shown at the top of the home screen.
 * It draws the current time, the playlist name, a title and subtitle, and a watch button.
 */
@Composable
private fun HomeHeroCard(playlist: Playlist?, now: Long, compact: Boolean, title: String, subtitle: String, onPrimary: () -> Unit, primaryEnabled: Boolean) {
    // Wide card with a title, subtitle and primary button on the left and the clock and playlist
    // name on the right.
    val colors = LocalIptvColors.current
    // Formatted like the headers and rebuilt only when now changes.
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    // The gradient runs left to right across three theme colours. Background and border use the
    // same rounded shape, so their corners line up.
    val gradient = Brush.horizontalGradient(listOf(colors.panelAlt, colors.selectedTile, colors.backgroundAlt))
    Row(
        Modifier
            .fillMaxWidth()
            .background(gradient, RoundedCornerShape(if (compact) 14.dp else 20.dp))
            .border(1.5.dp, colors.border, RoundedCornerShape(if (compact) 14.dp else 20.dp))
            .padding(if (compact) 12.dp else 22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier.weight(1f)
        ) {
            Text(
                title,
                color = colors.text,
                fontSize = if (compact) 18.sp else 32.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(if (compact) 3.dp else 7.dp))
            Text(
                subtitle,
                color = colors.secondaryText,
                fontSize = if (compact) 10.sp else 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(if (compact) 8.dp else 14.dp))
            // Fixed-size primary button, enabled directly from primaryEnabled rather than from an
            // inverted disabled flag like the tiles.
            TvFocusableBox(
                onClick = onPrimary,
                modifier = Modifier
                    .width(if (compact) 120.dp else 180.dp)
                    .height(if (compact) 36.dp else 52.dp),
                enabled = primaryEnabled,
                normalColor = MagicBrandGold,
                focusedColor = colors.accent,
                normalBorderColor = MagicBrandGold,
                focusedBorderColor = Color.White,
                focusedScale = 1f,
                shape = RoundedCornerShape(if (compact) 8.dp else 10.dp)
            ) {
                Text(
                    "\u25b6  WATCH LIVE",
                    color = Color(0xFF111111),
                    fontSize = if (compact) 10.sp else 14.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
        Column(
            Modifier,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                time,
                color = colors.text,
                fontSize = if (compact) 18.sp else 30.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                playlist?.name ?: "No playlist",
                color = MagicBrandGold,
                fontSize = if (compact) 10.sp else 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}

/**
 * Full-width rail entry. The entry labelled exactly "Home" is drawn with the selected tile colour,
 * a gold border and a gold icon; other entries use the plain tile colour with no border until
 * focused.
 */
@Composable
private fun HomeRailButton(
    icon: String,
    label: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // This Spacer is emitted into the caller's layout before the button, so in a Column it adds a
    // gap above every button.
    Spacer(Modifier.height(if (compact) 3.dp else 6.dp))
    // The "Home" entry is always drawn as the selected one.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(if (compact) 30.dp else 48.dp),
        enabled = !disabled,
        normalColor = if (label == "Home") colors.selectedTile else colors.tile,
        focusedColor = colors.focusedTile,
        normalBorderColor = if (label == "Home") MagicBrandGold else Color.Transparent,
        focusedBorderColor = MagicBrandGold,
        borderWidth = 1.dp,
        shape = RoundedCornerShape(if (compact) 7.dp else 9.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = if (compact) 7.dp else 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(icon, color = if (label == "Home") MagicBrandGold else colors.accent, fontSize = if (compact) 13.sp else 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(if (compact) 6.dp else 10.dp))
            Text(label, color = colors.text, fontSize = if (compact) 9.sp else 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Fixed-width navigation pill with the same "Home" rule as the rail entry. Other entries are
 * transparent until focused, and their icon and label share one line.
 */
@Composable
private fun HomeTopNav(
    icon: String,
    label: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier
            .width(if (compact) 68.dp else 104.dp)
            .height(if (compact) 30.dp else 44.dp),
        enabled = !disabled,
        normalColor = if (label == "Home") colors.selectedTile else Color.Transparent,
        focusedColor = colors.focusedTile,
        normalBorderColor = if (label == "Home") MagicBrandGold else Color.Transparent,
        focusedBorderColor = MagicBrandGold,
        borderWidth = 1.dp,
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(
            "$icon  $label",
            color = colors.text,
            fontSize = if (compact) 8.sp else 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}

// Compact-aware home card: an icon, a title and a subtitle inside a focusable box.
@Composable
private fun HomeMiniCard(
    icon: String,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    // The content lambda ignores the focus flag, so focus shows only through the box's colour and
    // MagicBrandGold border. The height depends only on compact.
    val c = LocalIptvColors.current
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.height(if (compact) 54.dp else 86.dp),
        enabled = !disabled,
        normalColor = c.tile,
        focusedColor = c.selectedTile,
        normalBorderColor = c.separator,
        focusedBorderColor = MagicBrandGold,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 9.dp else 12.dp)
    ) { _ ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (compact) 8.dp else 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                icon,
                color = c.accent,
                fontSize = if (compact) 18.sp else 28.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(if (compact) 7.dp else 12.dp))
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    title,
                    color = c.text,
                    fontSize = if (compact) 10.sp else 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    subtitle,
                    color = c.secondaryText,
                    fontSize = if (compact) 7.sp else 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}


