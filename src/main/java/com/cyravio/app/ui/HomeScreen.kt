/*
 * Builds the home screen: a header with logo, live clock and date, refresh, notification and
 * account buttons, then a grid of gradient tiles that each call onOpen with a route string, and a
 * footer with expiry and session user. Screen-local flags (popup visibility, refreshing, now) live
 * in remember state. Account, update and notification data are read from AppViewModel. Effects
 * started on entry request focus on the TV AO VIVO tile, load account data, tick the clock and
 * keep BgState.home true while the screen is composed. isCompact() decides between a scrollable
 * phone/tablet column and a fixed TV grid.
 */
package com.cyravio.app.ui

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.AppViewModel
import com.cyravio.app.R
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Gradientes dos tiles principais.
private val LiveBrush = Brush.verticalGradient(
    listOf(Color(0xFF00F0B0), Color(0xFF1F7BFF), Color(0xFF3A3CFF))
)
/**
 * linearGradient with no start or end runs diagonally from the top-left corner to the bottom-right
 * corner of the tile.
 */
private val MoviesBrush = Brush.linearGradient(listOf(Color(0xFFA62FD6), Color(0xFF6C63F0), Color(0xFF2F9BFF)))
private val SeriesBrush = Brush.linearGradient(listOf(Color(0xFFFF1F6B), Color(0xFFFF5A55), Color(0xFFFF9A2E)))
private val KidsBrush = Brush.linearGradient(listOf(Color(0xFF22D3EE), Color(0xFF1E90FF), Color(0xFF3A6BFF)))
/**
 * Both small bottom tiles share this two-stop brush, so only their icon and label tell them apart.
 */
private val SmallBrush = Brush.linearGradient(listOf(Color(0xFF5FD6A4), Color(0xFF3FAF86)))

/** Ícone do tile: Image (KIDS) ou Icon vetorial. */
@Composable
private fun TileIcon(vector: ImageVector?, painter: Painter?, iconSize: Int) {
    // A painter takes precedence over the vector, and when both are null nothing is drawn. The
    // image box is 1.8 times as wide as it is tall, so iconSize 52 gives 93.6dp by 52dp.
    // ContentScale.Fit keeps the drawable's aspect ratio inside that box.
    if (painter != null) {
        Image(painter, null, Modifier.width((iconSize * 1.8f).dp).height(iconSize.dp), contentScale = ContentScale.Fit)
    } else if (vector != null) {
        // Vector icons are square at iconSize and tinted white so they read on every gradient.
        Icon(vector, null, Modifier.size(iconSize.dp), Color.White)
    }
}

/**
 * Gradient card whose focus state, taken from onFocusChanged, drives a scale animation, a stronger
 * shadow and a focus border. Defaults suit the large vertical tiles, and callers pass horizontal =
 * true for the compact icon-beside-text style.
 */
@Composable
private fun Tile(
    label: String,
    vector: ImageVector?,
    brush: Brush,
    glow: Color,
    mod: Modifier,
    iconSize: Int = 48,
    textSize: Int = 16,
    horizontal: Boolean = false,
    focusReq: FocusRequester? = null,
    painter: Painter? = null,
    onClick: () -> Unit
) {
    // Each tile keeps its own flag. It starts false and changes only through onFocusChanged below.
    var focused by remember { mutableStateOf(false) }
    // Animates between 1f and 1.03f, so a focused tile grows by 3% without changing its layout
    // size.
    val scale by animateFloatAsState(if (focused) 1.03f else 1f, label = "s")
    val shape = RoundedCornerShape(10.dp)
    // Modifier order matters here. Scale comes first, so the shadow and border grow with the tile.
    // The shadow uses clip = false before clip(shape), so the coloured glow falls outside the
    // rounded bounds. focusRequester and onFocusChanged sit before clickable, which is the focus
    // target they attach to.
    Box(
        modifier = mod
            .scale(scale)
            // Brilho na cor do tile, mais forte no foco.
            .shadow(
                elevation = if (focused) 18.dp else 10.dp,
                shape = shape,
                clip = false,
                ambientColor = glow,
                spotColor = glow
            )
            .clip(shape)
            .background(brush)
            .border(if (focused) 4.dp else 0.dp, if (focused) FocusColor else Color.Transparent, shape)
            .then(if (focusReq != null) Modifier.focusRequester(focusReq) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The small tiles use a row of icon and text. The main tiles stack the icon above a
        // centred label.
        if (horizontal) {
            // Tiles pequenos: ícone + texto lado a lado (texto branco, sem blur).
            Row(
                Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TileIcon(vector, painter, iconSize)
                Spacer(Modifier.width(8.dp))
                // lineHeight is textSize + 3, for example 12sp text on a 15sp line, which keeps a
                // wrapped label compact inside the short tiles.
                Text(label, color = Color.White, fontSize = textSize.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp, lineHeight = (textSize + 3).sp)
            }
        } else {
            // Tiles principais: ícone grande + texto branco abaixo, sem blur.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TileIcon(vector, painter, iconSize)
                Spacer(Modifier.height(10.dp))
                Text(
                    label,
                    color = Color.White,
                    fontSize = textSize.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.8.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Round 44dp header button with a translucent black fill. The border goes from 1dp faint white to
 * 3dp FocusColor while focused, and desc becomes the icon's content description.
 */
@Composable
private fun TopBtn(vector: ImageVector, desc: String, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(Color(0x40000000))
            .border(if (focused) 3.dp else 1.dp, if (focused) FocusColor else Color(0x66FFFFFF), CircleShape)
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) { Icon(vector, desc, Modifier.size(24.dp), Color.White) }
}

@Composable
fun HomeScreen(vm: AppViewModel, onOpen: (String) -> Unit) {
    // compact picks between the scrollable column layout and the fixed-height TV grid further
    // down.
    val compact = isCompact() // layout tablet/celular
    val kidsPainter = painterResource(R.drawable.ic_kids)
    val focusReq = remember { FocusRequester() }
    // requestFocus throws if the requester is not yet attached, so runCatching keeps that from
    // crashing. The requester is attached to the TV AO VIVO tile in both layouts, so D-pad
    // navigation starts there.
    LaunchedEffect(Unit) { runCatching { focusReq.requestFocus() } }

    val notifications = vm.notifications
    var showNotifications by remember { mutableStateOf(false) }
    var showUserMenu by remember { mutableStateOf(false) }
    var showPin by remember { mutableStateOf(false) }
    // Set by the refresh button and cleared either by a result message or by the 30-second
    // timeout. While it is true, further refresh clicks are ignored.
    var refreshing by remember { mutableStateOf(false) }
    // Replaced every second by the clock loop, and each replacement triggers recomposition of the
    // time text.
    var now by remember { mutableStateOf(Date()) }

    // A marca de atualização em andamento expira 30s após o clique; o toast informa o resultado.
    val ctxForToast = LocalContext.current
    // Keyed on refreshing, so when the flag turns false early the effect restarts and the pending
    // 30000 ms delay is cancelled. A refresh that never reports a result still unlocks the button
    // after 30 seconds.
    LaunchedEffect(refreshing) { if (refreshing) { delay(30000); refreshing = false } }
    // Runs again on each new vm.message. A message counts as the refresh result only while
    // refreshing is true and it is not the "Atualizando" progress text. That message is toasted
    // once and ends the refresh, and messages arriving outside a refresh are ignored. The effect
    // just above this one loads the account, prefetches and checks for updates each time Home
    // enters composition, not on every recomposition.
    LaunchedEffect(vm.message) {
        val msg = vm.message
        if (refreshing && msg != null && !msg.startsWith("Atualizando")) { Toast.makeText(ctxForToast, msg, Toast.LENGTH_SHORT).show(); refreshing = false }
    }

    // Carrega conta, faz prefetch e verifica atualização quando a Home aparece.
    LaunchedEffect(Unit) { vm.loadAccount(); vm.prefetch(); vm.checkUpdate() }

    // Notificações: avisos do servidor + alerta de atualização + manutenção.
    val updateNotif = vm.update?.let { "Nova versão ${it.versionName} disponível. ${it.notes}".trim() }
    val maintenance = vm.maintenance
    // The update notice comes first, then the maintenance text, then server notifications, and
    // null entries are dropped. trim() on the update text removes the trailing space when notes is
    // empty. This list feeds both the popup and the badge count.
    val allNotifications = listOfNotNull(updateNotif, maintenance?.text) + notifications

    val ctx = LocalContext.current
    val uh = LocalUriHandler.current

    // Abre o popup de notificações uma vez se houver avisos do servidor.
    LaunchedEffect(notifications.size) { if (notifications.isNotEmpty() && !vm.alertShown) { vm.alertShown = true; showNotifications = true } }

    // Relógio/data em tempo real (atualiza a cada segundo).
    LaunchedEffect(Unit) { while (true) { now = Date(); delay(1000) } }
    // A new SimpleDateFormat is built on each one-second tick with the pt-BR locale and a 24-hour
    // HH:mm pattern.
    val timeStr = remember(now) { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(now) }
    // Epoch millis divided by 60000 changes once per minute, for example both 125000 and 179999
    // give 2. The long date string is therefore reformatted at most once a minute instead of every
    // second.
    val dateStr = remember(now.time / 60000) {
        // replaceFirstChar uppercases only the first character of the formatted date, which is the
        // weekday name.
        SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", Locale("pt", "BR")).format(now).replaceFirstChar { it.uppercase() }
    }

    // Sinaliza que a Home está visível enquanto ela estiver na composição.
    DisposableEffect(Unit) {
        // The flag is true exactly while this composable is composed, and onDispose resets it when
        // Home leaves composition.
        BgState.home = true
        onDispose { BgState.home = false }
    }

    // ===== POPUPS (notificações e menu da conta) =====
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // onUpdate exists only when an update is known. It closes the popup and clears
        // updateDismissed, which makes UpdateDialog show again through the next condition. onRenew
        // exists only when server notifications exist. It opens renewUrl, and runCatching absorbs
        // a URI that cannot be opened.
        if (showNotifications) NotificationsDialog(allNotifications, onDismiss = { showNotifications = false }, onUpdate = vm.update?.let { { showNotifications = false; vm.updateDismissed = false } }, onRenew = if (notifications.isNotEmpty()) { { showNotifications = false; runCatching { uh.openUri(vm.renewUrl) } } } else null)
        // A forced update shows the dialog even after the user dismissed it.
        vm.update?.let { if (it.force || !vm.updateDismissed) UpdateDialog(vm) }
        // The menu closes first in both branches. If private content is unlocked it is locked and
        // a toast confirms it, otherwise the PIN dialog opens.
        if (showUserMenu) UserMenuDialog(vm, onDismiss = { showUserMenu = false }, onChangeUser = { showUserMenu = false; onOpen("account") }, onTogglePrivate = { showUserMenu = false; if (vm.privateUnlocked) { vm.lockPrivate(); Toast.makeText(ctx, "Conteúdo privado oculto.", Toast.LENGTH_SHORT).show() } else showPin = true })
        if (showPin) PinDialog(vm, onDismiss = { showPin = false })

        // Caps the content width and centres it horizontally, so wide screens get side margins.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {

            // === CONTEÚDO PRINCIPAL DOS TILES ===
            Column(
                modifier = Modifier.widthIn(max = if (compact) 600.dp else 1100.dp).fillMaxHeight().padding(horizontal = if (compact) 16.dp else 40.dp, vertical = if (compact) 12.dp else 20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Cabeçalho (logo/relógio/data à esquerda, botões à direita)
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // weight(1f) gives the logo and clock column all the spare width, which pushes
                    // the three buttons to the right edge.
                    Column(horizontalAlignment = Alignment.Start, modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(painterResource(R.drawable.logo_icon), null, Modifier.size(if (compact) 34.dp else 44.dp))
                            Spacer(Modifier.width(8.dp))
                            Logo(fontSize = if (compact) 24.sp else 32.sp)
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(timeStr, color = Color.White, fontSize = if (compact) 38.sp else 46.sp, fontWeight = FontWeight.ExtraBold)
                        Text(dateStr, color = Color(0xFFD3DCEB), fontSize = if (compact) 12.sp else 14.sp, maxLines = 1)
                    }
                    // refreshing is set before the refresh calls, so the message effect treats the
                    // next non-progress message as this refresh's result. The account is reloaded
                    // with true alongside the list refresh.
                    TopBtn(Icons.Filled.Refresh, "Atualizar") { if (!refreshing) { refreshing = true; Toast.makeText(ctx, "Atualizando listas…", Toast.LENGTH_SHORT).show(); vm.refreshLists(); vm.loadAccount(true) } }
                    Spacer(Modifier.width(10.dp))
                    Box(contentAlignment = Alignment.TopStart) {
                        TopBtn(Icons.Filled.Notifications, "Notificações") { showNotifications = true }
                        // The badge counts every entry in allNotifications, including the update
                        // and maintenance notices, and is hidden when there are none.
                        if (allNotifications.isNotEmpty()) {
                            Box(
                                Modifier.align(Alignment.TopEnd).size(18.dp).clip(CircleShape).background(Color(0xFFFF1F6B)),
                                contentAlignment = Alignment.Center
                            ) { Text("${allNotifications.size}", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    TopBtn(Icons.Filled.Person, "Conta") { showUserMenu = true }
                }
                Spacer(Modifier.height(if (compact) 14.dp else 18.dp))

                // In this branch gap always resolves to 12dp, because compact is true here.
                if (compact) {
                    // LAYOUT TABLET/CELULAR: o principal (TV AO VIVO) em destaque no topo.
                    val gap = if (compact) 12.dp else 16.dp
                    // Área rolável com os tiles no tamanho original.
                    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
                        // This is the only tile given focusReq, so it receives the initial focus.
                        Tile("TV AO VIVO", Icons.Filled.Tv, LiveBrush, Color(0xFF1F7BFF), Modifier.fillMaxWidth().height(200.dp), 76, 24, focusReq = focusReq) { onOpen("live") }
                        Row(modifier = Modifier.fillMaxWidth().height(148.dp), horizontalArrangement = Arrangement.spacedBy(gap)) {
                            Tile("FILMES", Icons.Filled.PlayCircleOutline, MoviesBrush, Color(0xFF6C63F0), Modifier.weight(1f).fillMaxHeight(), 52) { onOpen("movies") }
                            Tile("SÉRIES", Icons.Filled.Movie, SeriesBrush, Color(0xFFFF1F6B), Modifier.weight(1f).fillMaxHeight(), 52) { onOpen("series") }
                        }
                        // Uses the kids drawable instead of a vector, so at iconSize 52 the image
                        // is 93.6dp wide beside the label.
                        Tile("KIDS", null, KidsBrush, Color(0xFF22D3EE), Modifier.fillMaxWidth().height(96.dp), 52, 24, horizontal = true, painter = kidsPainter) { onOpen("kids") }
                        Row(modifier = Modifier.fillMaxWidth().height(72.dp), horizontalArrangement = Arrangement.spacedBy(gap)) {
                            Tile("CONTINUAR ASSISTINDO", Icons.Filled.History, SmallBrush, Color(0xFF5FD6A4), Modifier.weight(1f).fillMaxHeight(), 28, 12, horizontal = true) { onOpen("continue") }
                            Tile("CONFIGURAÇÕES", Icons.Filled.Settings, SmallBrush, Color(0xFF5FD6A4), Modifier.weight(1f).fillMaxHeight(), 28, 12, horizontal = true) { onOpen("settings") }
                        }
                    }
                } else {
                    // LAYOUT TV: TV AO VIVO alto à esquerda.
                    val gap = 16.dp
                    // Width after the gap is split 1 to 1.9, so the TV AO VIVO tile gets about 34%
                    // of it (1 divided by 2.9). It fills the full grid height.
                    Row(modifier = Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                        Tile("TV AO VIVO", Icons.Filled.Tv, LiveBrush, Color(0xFF1F7BFF), Modifier.weight(1f).fillMaxHeight(), 110, 30, focusReq = focusReq) { onOpen("live") }
                        Column(modifier = Modifier.weight(1.9f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
                            // Right-hand rows share the height 1.5 to 0.75, so the three main
                            // tiles take two thirds of it after the gap.
                            Row(modifier = Modifier.fillMaxWidth().weight(1.5f), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                                Tile("FILMES", Icons.Filled.PlayCircleOutline, MoviesBrush, Color(0xFF6C63F0), Modifier.weight(1f).fillMaxHeight(), 72, 20) { onOpen("movies") }
                                Tile("SÉRIES", Icons.Filled.Movie, SeriesBrush, Color(0xFFFF1F6B), Modifier.weight(1f).fillMaxHeight(), 72, 20) { onOpen("series") }
                                Tile("KIDS", null, KidsBrush, Color(0xFF22D3EE), Modifier.weight(1f).fillMaxHeight(), 56, 20, painter = kidsPainter) { onOpen("kids") }
                            }
                            Row(modifier = Modifier.fillMaxWidth().weight(0.75f), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                                Tile("CONTINUAR ASSISTINDO", Icons.Filled.History, SmallBrush, Color(0xFF5FD6A4), Modifier.weight(1f).fillMaxHeight(), 32, 16, horizontal = true) { onOpen("continue") }
                                Tile("CONFIGURAÇÕES", Icons.Filled.Settings, SmallBrush, Color(0xFF5FD6A4), Modifier.weight(1f).fillMaxHeight(), 32, 16, horizontal = true) { onOpen("settings") }
                            }
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // Footer text size follows the same compact switch as the header.
                val fz: androidx.compose.ui.unit.TextUnit = if (compact) 12.sp else 14.sp
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Expiry is shown only when non-null. The weighted Spacer pushes the session
                    // text to the right edge, or leaves empty space when one side is missing.
                    vm.expiry?.let { Text("Vencimento: $it", color = Color.White, fontSize = fz, maxLines = 1) }
                    Spacer(Modifier.weight(1f))
                    // A blank session user hides the "Conectado" label entirely.
                    if (vm.sessionUser.isNotBlank()) Text("Conectado: ${vm.sessionUser}", color = Color.White, fontSize = fz, maxLines = 1)
                }
            }
        }
    }
}
