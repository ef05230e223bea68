package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.media3.exoplayer.ExoPlayer
import coil3.compose.AsyncImage
import com.cyravio.app.AppBranding
import com.cyravio.app.ContentUiState
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.VirtualCategoryIds
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.CyraVioSurface
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Browser for LIVE, MOVIES and SERIES: categories on the left, the searchable items on the right
 * (channel rows with a live preview, or a poster grid). Locked channels, lock changes and the
 * Locked category ask for the parental PIN first.
 */
@Composable
fun ContentScreen(state: ContentUiState, livePreview: PlaybackUiState?, livePlayer: ExoPlayer, message: String?, deviceType: AppDeviceType, onSelectCategory: (IptvCategory) -> Unit, onOpenItem: (IptvItem) -> Unit, onToggleFavorite: (IptvItem) -> Unit, onToggleLocked: (IptvItem) -> Unit, onVerifyPin: (String) -> Boolean, onSearch: (String) -> Unit, onStartMove: (IptvCategory) -> Unit, onMove: (Int) -> Unit, onConfirmMove: () -> Unit, onCancelMove: () -> Unit, onEnsureCategoryCount: (IptvCategory) -> Unit, onLoadMore: () -> Unit, onRefresh: () -> Unit, onCategoryViewport: (Int, Int) -> Unit, onItemViewport: (Int, Int) -> Unit, onFocusItem: (String) -> Unit) {
    val colors = LocalIptvColors.current
    val isLive = state.section == ContentSection.LIVE
    val mobileMode = deviceType == AppDeviceType.MOBILE
    // The action waiting for a correct PIN; null while no PIN dialog is open.
    var pinAction by remember { mutableStateOf<(() -> Unit)?>(null) }
    val guarded: (Boolean, () -> Unit) -> Unit = { locked, action ->
        if (locked) {
            pinAction = action
        } else {
            action()
        }
    }
    val openItem: (IptvItem) -> Unit = { item -> guarded(item.id in state.lockedItemIds) { onOpenItem(item) } }
    val toggleLocked: (IptvItem) -> Unit = { item -> guarded(true) { onToggleLocked(item) } }
    val selectCategory: (IptvCategory) -> Unit = { category -> guarded(category.id == VirtualCategoryIds.LOCKED) { onSelectCategory(category) } }

    // Same filter as the view model: case-insensitive name search, blank shows everything.
    val visibleItems = remember(state.items, state.search) {
        if (state.search.isBlank()) state.items else state.items.filter { it.name.contains(state.search, ignoreCase = true) }
    }
    // Each section gets fresh scroll states; each category a fresh item list.
    val categoryListState = remember(state.section) { LazyListState() }
    val itemKey = state.section to state.selectedCategory?.id
    val itemListState = remember(itemKey) { LazyListState() }
    val itemGridState = remember(itemKey) { LazyGridState() }
    val focusedItemRequester = remember(itemKey) { FocusRequester() }

    ViewportSync(
        key = state.section,
        ready = state.categories.isNotEmpty(),
        index = state.categoryFirstVisibleIndex,
        offset = state.categoryFirstVisibleScrollOffset,
        position = { categoryListState.firstVisibleItemIndex to categoryListState.firstVisibleItemScrollOffset },
        scrollTo = { i, o -> categoryListState.scrollToItem(i, o) },
        onViewport = onCategoryViewport,
    )
    ViewportSync(
        key = itemKey,
        ready = visibleItems.isNotEmpty(),
        index = state.itemFirstVisibleIndex,
        offset = state.itemFirstVisibleScrollOffset,
        position = { if (isLive) itemListState.firstVisibleItemIndex to itemListState.firstVisibleItemScrollOffset else itemGridState.firstVisibleItemIndex to itemGridState.firstVisibleItemScrollOffset },
        scrollTo = { i, o -> if (isLive) itemListState.scrollToItem(i, o) else itemGridState.scrollToItem(i, o) },
        onViewport = onItemViewport,
        // On TV the remembered item gets the focus back once its row is laid out again.
        afterRestore = {
            if (!mobileMode && visibleItems.any { it.id == state.focusedItemId }) {
                delay(80)
                runCatching { focusedItemRequester.requestFocus() }
            }
        },
    )

    // The next page is asked for when the last five items come into view, once per page.
    val nearEnd by remember(isLive, itemListState, itemGridState) {
        derivedStateOf {
            val (last, total) = if (isLive) itemListState.layoutInfo.let { (it.visibleItemsInfo.lastOrNull()?.index ?: -1) to it.totalItemsCount }
            else itemGridState.layoutInfo.let { (it.visibleItemsInfo.lastOrNull()?.index ?: -1) to it.totalItemsCount }
            last >= 0 && last >= total - 5
        }
    }
    LaunchedEffect(nearEnd, state.canLoadMore, state.loadingMoreItems, state.loadingItems, visibleItems.isEmpty()) {
        if (nearEnd && state.canLoadMore && !state.loadingMoreItems && !state.loadingItems && visibleItems.isNotEmpty()) onLoadMore()
    }
    // The category being moved is kept in view while it travels.
    LaunchedEffect(state.movingCategoryId, state.categories) {
        val index = state.categories.indexOfFirst { it.id == state.movingCategoryId }
        val shown = categoryListState.layoutInfo.visibleItemsInfo.map { it.index }
        if (index >= 0 && shown.isNotEmpty() && (index <= shown.first() || index >= shown.last())) categoryListState.scrollToItem((index - 2).coerceAtLeast(0))
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize().background(colors.background)) {
        // A MOBILE device is compact at any size, as on the other screens.
        val compact = mobileMode || maxWidth < 1000.dp || maxHeight < 560.dp
        val veryCompact = maxWidth < 700.dp || maxHeight < 420.dp
        val pagePadding = if (veryCompact) 8.dp else if (compact) 14.dp else 28.dp
        val textSize = if (compact) 13.sp else 17.sp
        // Wide screens show the live preview beside the channels, narrow ones above them.
        val previewBeside = maxWidth >= 900.dp

        Column(modifier = Modifier.fillMaxSize().padding(pagePadding)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(AppBranding.NAME, color = MagicBrandGold, fontSize = (if (compact) 17 else 26).sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.width(if (compact) 12.dp else 24.dp))
                Text(
                    text = when (state.section) { ContentSection.LIVE -> "LIVE TV"; ContentSection.MOVIES -> "MOVIES"; ContentSection.SERIES -> "SERIES"; null -> "" },
                    color = colors.text, fontSize = (if (compact) 15 else 22).sp, fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(12.dp))
                Text(state.selectedCategory?.name.orEmpty(), color = colors.secondaryText, fontSize = textSize, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                ActionButton("REFRESH", colors, compact, onRefresh)
            }
            // A null or blank message adds no banner.
            if (!message.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(message, color = colors.accent, fontSize = (if (compact) 11 else 14).sp, maxLines = 2, modifier = Modifier.fillMaxWidth().background(colors.panelAlt, RoundedCornerShape(8.dp)).padding(horizontal = 12.dp, vertical = 6.dp))
            }
            if (state.movingCategoryId != null) {
                Spacer(Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    val moving = state.categories.firstOrNull { it.id == state.movingCategoryId }?.name.orEmpty()
                    Text("MOVE: $moving", color = MagicBrandGold, fontSize = textSize, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    ActionButton("MOVE UP", colors, compact) { onMove(-1) }
                    ActionButton("MOVE DOWN", colors, compact) { onMove(1) }
                    ActionButton("DONE", colors, compact, onConfirmMove)
                    ActionButton("CANCEL", colors, compact, onCancelMove)
                }
            }
            Spacer(Modifier.height(if (compact) 8.dp else 16.dp))

            Row(modifier = Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 16.dp)) {
                Column(modifier = Modifier.weight(if (veryCompact) 0.36f else 0.26f).fillMaxHeight().background(colors.panel, RoundedCornerShape(10.dp)).padding(6.dp)) {
                    if (state.loadingCategories) CircularProgressIndicator(color = colors.accent, modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally))
                    LazyColumn(
                        state = categoryListState,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                        // In move mode Up/Down move the category and OK saves the order.
                        modifier = Modifier.fillMaxSize().onPreviewKeyEvent { event ->
                            if (state.movingCategoryId == null) return@onPreviewKeyEvent false
                            val down = event.type == KeyEventType.KeyDown
                            when (event.key) {
                                Key.DirectionUp -> { if (down) onMove(-1); true }
                                Key.DirectionDown -> { if (down) onMove(1); true }
                                Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> { if (down && event.nativeKeyEvent.repeatCount == 0) onConfirmMove(); true }
                                else -> false
                            }
                        },
                    ) {
                        itemsIndexed(state.categories, key = { _, category -> category.id }) { _, category ->
                            val count = state.categoryCounts[category.id] ?: category.count
                            if (count == null) LaunchedEffect(category.id) { onEnsureCategoryCount(category) }
                            CategoryRow(
                                category = category,
                                count = count?.toString() ?: if (category.id in state.loadingCategoryCounts) "…" else "",
                                selected = category.id == state.selectedCategory?.id,
                                moving = category.id == state.movingCategoryId,
                                colors = colors,
                                compact = compact,
                                onClick = { selectCategory(category) },
                                onLongClick = { if (!category.fixed) onStartMove(category) },
                            )
                        }
                    }
                }

                Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    OutlinedTextField(
                        value = state.search,
                        onValueChange = onSearch,
                        label = { Text("Search") },
                        singleLine = true,
                        textStyle = androidx.compose.ui.text.TextStyle(fontSize = textSize),
                        colors = fieldColors(colors),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(if (compact) 6.dp else 10.dp))
                    if (isLive && livePreview != null && !previewBeside) {
                        LivePreview(livePreview, livePlayer, colors, compact, Modifier.fillMaxWidth().height(if (veryCompact) 120.dp else 170.dp))
                        Spacer(Modifier.height(6.dp))
                    }
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        if (isLive) {
                            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                                LazyColumn(state = itemListState, verticalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.weight(1f).fillMaxHeight()) {
                                    itemsIndexed(visibleItems, key = { _, item -> item.id }) { _, item ->
                                        ChannelRow(
                                            item = item,
                                            favorite = item.id in state.favoriteItemIds,
                                            locked = item.id in state.lockedItemIds,
                                            playing = item.id == livePreview?.contentId,
                                            colors = colors,
                                            compact = compact,
                                            modifier = if (item.id == state.focusedItemId) Modifier.focusRequester(focusedItemRequester) else Modifier,
                                            onOpen = { openItem(item) },
                                            onFavorite = { onToggleFavorite(item) },
                                            onLock = { toggleLocked(item) },
                                            onFocus = { onFocusItem(item.id) },
                                        )
                                    }
                                    item(key = "__load_more__") { LoadMoreFooter(state, colors, compact, onLoadMore) }
                                }
                                if (livePreview != null && previewBeside) {
                                    LivePreview(livePreview, livePlayer, colors, compact, Modifier.weight(0.8f).aspectRatio(16f / 9f))
                                }
                            }
                        } else {
                            LazyVerticalGrid(
                                state = itemGridState,
                                columns = GridCells.Adaptive(if (veryCompact) 92.dp else if (compact) 112.dp else 150.dp),
                                horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 14.dp),
                                verticalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 14.dp),
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                itemsIndexed(visibleItems, key = { _, item -> item.id }) { _, item ->
                                    PosterTile(
                                        item = item,
                                        favorite = item.id in state.favoriteItemIds,
                                        colors = colors,
                                        compact = compact,
                                        mobileMode = mobileMode,
                                        modifier = if (item.id == state.focusedItemId) Modifier.focusRequester(focusedItemRequester) else Modifier,
                                        onOpen = { openItem(item) },
                                        onFavorite = { onToggleFavorite(item) },
                                        onFocus = { onFocusItem(item.id) },
                                    )
                                }
                                item(key = "__load_more__", span = { GridItemSpan(maxLineSpan) }) { LoadMoreFooter(state, colors, compact, onLoadMore) }
                            }
                        }
                        if (state.loadingItems && visibleItems.isEmpty()) {
                            CircularProgressIndicator(color = colors.accent, modifier = Modifier.align(Alignment.Center))
                        } else if (state.loadingItems) {
                            CircularProgressIndicator(color = colors.accent, modifier = Modifier.size(24.dp).align(Alignment.TopEnd))
                        } else if (visibleItems.isEmpty()) {
                            Text("No content", color = colors.secondaryText, fontSize = textSize, modifier = Modifier.align(Alignment.Center))
                        }
                    }
                }
            }
        }
    }

    pinAction?.let { action ->
        PinDialog(colors = colors, onVerify = onVerifyPin, onDismiss = { pinAction = null }, onSuccess = { pinAction = null; action() })
    }
}

/**
 * Restores the saved scroll position once per key as soon as the list has content, then reports
 * every position change. Nothing is reported before that, so an empty list cannot overwrite the
 * saved position.
 */
@Composable
private fun ViewportSync(key: Any?, ready: Boolean, index: Int, offset: Int, position: () -> Pair<Int, Int>, scrollTo: suspend (Int, Int) -> Unit, onViewport: (Int, Int) -> Unit, afterRestore: suspend () -> Unit = {}) {
    val report by rememberUpdatedState(onViewport)
    val restoredFor = remember { mutableStateOf<Any?>(Unit) }
    LaunchedEffect(key, ready) {
        if (!ready) return@LaunchedEffect
        if (restoredFor.value != key) {
            scrollTo(index, offset)
            restoredFor.value = key
            afterRestore()
        }
        snapshotFlow(position).distinctUntilChanged().collect { (i, o) -> report(i, o) }
    }
}

@Composable
private fun CategoryRow(category: IptvCategory, count: String, selected: Boolean, moving: Boolean, colors: IptvColors, compact: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    TvFocusableBox(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = Modifier.fillMaxWidth().height(if (compact) 38.dp else 50.dp),
        normalColor = if (moving) MagicBrandGold.copy(alpha = 0.28f) else if (selected) colors.selectedTile else Color.Transparent,
        focusedColor = if (moving) MagicBrandGold.copy(alpha = 0.45f) else colors.focusedTile,
        focusedBorderColor = colors.accent,
        shape = RoundedCornerShape(8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (moving) "⇅ ${category.name}" else category.name,
                color = if (moving) MagicBrandGold else colors.text,
                fontSize = (if (compact) 12 else 16).sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Text(count, color = colors.secondaryText, fontSize = (if (compact) 11 else 14).sp)
        }
    }
}

@Composable
private fun ChannelRow(item: IptvItem, favorite: Boolean, locked: Boolean, playing: Boolean, colors: IptvColors, compact: Boolean, modifier: Modifier, onOpen: () -> Unit, onFavorite: () -> Unit, onLock: () -> Unit, onFocus: () -> Unit) {
    val rowHeight = if (compact) 44.dp else 58.dp
    Row(modifier = Modifier.fillMaxWidth().height(rowHeight), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        TvFocusableBox(
            onClick = onOpen,
            onLongClick = onFavorite,
            onFocusChanged = { if (it) onFocus() },
            modifier = modifier.weight(1f).fillMaxHeight(),
            normalColor = if (playing) colors.selectedTile else colors.tile,
            focusedColor = colors.focusedTile,
            focusedBorderColor = colors.accent,
            shape = RoundedCornerShape(8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The number shown is the one the player's info bar uses.
                Text(item.channelNumber ?: item.id, color = colors.secondaryText, fontSize = (if (compact) 11 else 14).sp, maxLines = 1, modifier = Modifier.width(if (compact) 38.dp else 52.dp))
                Box(modifier = Modifier.size(if (compact) 30.dp else 42.dp)) {
                    if (!item.iconUrl.isNullOrBlank()) AsyncImage(model = item.iconUrl, contentDescription = item.name, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
                }
                Spacer(Modifier.width(8.dp))
                Text(item.name, color = colors.text, fontSize = (if (compact) 13 else 17).sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                if (favorite) Text("★", color = MagicBrandGold, fontSize = (if (compact) 13 else 17).sp)
            }
        }
        TvFocusableBox(
            onClick = onLock,
            modifier = Modifier.width(if (compact) 64.dp else 84.dp).fillMaxHeight(),
            normalColor = if (locked) colors.danger.copy(alpha = 0.35f) else colors.panelAlt,
            focusedColor = colors.focusedTile,
            focusedBorderColor = colors.accent,
            shape = RoundedCornerShape(8.dp),
        ) {
            Text(if (locked) "UNLOCK" else "LOCK", color = colors.text, fontSize = (if (compact) 10 else 13).sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun PosterTile(item: IptvItem, favorite: Boolean, colors: IptvColors, compact: Boolean, mobileMode: Boolean, modifier: Modifier, onOpen: () -> Unit, onFavorite: () -> Unit, onFocus: () -> Unit) {
    TvFocusableBox(
        onClick = onOpen,
        onLongClick = onFavorite,
        onFocusChanged = { if (it) onFocus() },
        modifier = modifier.fillMaxWidth().aspectRatio(0.62f),
        normalColor = colors.tile,
        focusedColor = colors.focusedTile,
        focusedBorderColor = colors.accent,
        focusedScale = if (mobileMode) 1f else 1.04f,
        shape = RoundedCornerShape(if (compact) 8.dp else 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f).background(colors.panelAlt)) {
                if (!item.iconUrl.isNullOrBlank()) AsyncImage(model = item.iconUrl, contentDescription = item.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                if (favorite) Text("★", color = MagicBrandGold, fontSize = (if (compact) 15 else 20).sp, modifier = Modifier.align(Alignment.TopEnd).padding(6.dp))
            }
            Text(item.name, color = colors.text, fontSize = (if (compact) 11 else 14).sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(6.dp))
        }
    }
}

@Composable
private fun LivePreview(preview: PlaybackUiState, player: ExoPlayer, colors: IptvColors, compact: Boolean, modifier: Modifier) {
    Column(modifier = modifier) {
        // The shared live player keeps playing when the preview becomes the full-screen player.
        CyraVioSurface(
            url = preview.url,
            fallbackUrl = preview.fallbackUrl,
            isLive = true,
            showController = false,
            modifier = Modifier.fillMaxWidth().weight(1f),
            mediaId = preview.contentId,
            externalPlayer = player,
            allowFocus = false,
        )
        Text(
            text = listOfNotNull(preview.channelNumber, preview.title).joinToString("  "),
            color = colors.text, fontSize = (if (compact) 12 else 16).sp, fontWeight = FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp),
        )
    }
}

@Composable
private fun LoadMoreFooter(state: ContentUiState, colors: IptvColors, compact: Boolean, onLoadMore: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
        if (state.loadingMoreItems) CircularProgressIndicator(color = colors.accent, modifier = Modifier.size(24.dp))
        else if (state.canLoadMore && !state.loadingItems) ActionButton("LOAD MORE", colors, compact, onLoadMore)
    }
}

@Composable
private fun ActionButton(text: String, colors: IptvColors, compact: Boolean, onClick: () -> Unit) {
    TvFocusableBox(
        onClick = onClick,
        modifier = Modifier.height(if (compact) 34.dp else 44.dp),
        normalColor = colors.tile,
        focusedColor = colors.focusedTile,
        normalBorderColor = colors.border,
        focusedBorderColor = colors.accent,
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(text, color = colors.text, fontSize = (if (compact) 11 else 14).sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = if (compact) 10.dp else 16.dp))
    }
}

/** Asks for the 4-digit parental PIN; only a PIN that onVerify accepts runs onSuccess. */
@Composable
private fun PinDialog(colors: IptvColors, onVerify: (String) -> Boolean, onDismiss: () -> Unit, onSuccess: () -> Unit) {
    var pin by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    val fieldFocus = remember { FocusRequester() }
    val submit: () -> Unit = {
        if (onVerify(pin)) onSuccess() else {
            wrong = true
            pin = ""
        }
    }
    LaunchedEffect(Unit) {
        delay(80)
        runCatching { fieldFocus.requestFocus() }
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.width(300.dp).background(colors.panel, RoundedCornerShape(14.dp)).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Enter PIN", color = colors.text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = pin,
                onValueChange = { value ->
                    pin = value.filter { it.isDigit() }.take(4)
                    wrong = false
                },
                label = { Text("PIN") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
                colors = fieldColors(colors),
                modifier = Modifier.fillMaxWidth().focusRequester(fieldFocus),
            )
            if (wrong) Text("Wrong PIN", color = colors.danger, fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                ActionButton("OK", colors, false, submit)
                ActionButton("CANCEL", colors, false, onDismiss)
            }
        }
    }
}

@Composable
private fun fieldColors(colors: IptvColors) = OutlinedTextFieldDefaults.colors(
    focusedTextColor = colors.text,
    unfocusedTextColor = colors.text,
    focusedBorderColor = colors.accent,
    unfocusedBorderColor = colors.border,
    focusedLabelColor = colors.accent,
    unfocusedLabelColor = colors.secondaryText,
    cursorColor = colors.accent,
)
