/*
 * Shows a login form whose inputs read and write the user, password and show-password values held
 * on AppViewModel. On entry it puts keyboard focus on the user field and sets BgState.home for as
 * long as the screen is shown. Submitting goes only through the ENTRAR button, which calls
 * vm.login(). While vm.loading is true, a spinner takes the button's place, and a non-null
 * vm.error appears as red text just above it. Both inputs come from the private field helper, so
 * they share one single-line outlined style.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.AppViewModel

/**
 * Everything the form shows comes from vm, so this composable keeps no form state of its own apart
 * from the focus requester.
 */
@Composable
fun LoginScreen(vm: AppViewModel) {
    val userFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { userFocus.requestFocus() }
    // The flag is set on entry and cleared in onDispose, so this screen holds it true only while
    // it stays in composition.
    DisposableEffect(Unit) { BgState.home = true; onDispose { BgState.home = false } }
    // TvBackground receives the Column as its content, which is why align(Alignment.Center) is
    // available below.
    TvBackground {
    // widthIn before fillMaxWidth caps the form at 520dp on wide screens; verticalScroll keeps every
    // field reachable when the content is taller than the screen.
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .widthIn(max = 520.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Logo(); Spacer(Modifier.height(4.dp))
        // No keyboardActions handler is passed, so the Next key only keeps the text field's
        // default behaviour.
        field("USUÁRIO", vm.user, { vm.user = it }, ImeAction.Next, modifier = Modifier.focusRequester(userFocus))
        // Pressing Done has no handler here either, so typing a password never logs in without the
        // button.
        field(
            label = "SENHA", value = vm.pass, onValueChange = { vm.pass = it },
            imeAction = ImeAction.Done, keyboardType = KeyboardType.Password,
            transformation = if (vm.showPass) VisualTransformation.None else PasswordVisualTransformation()
        )
        // Flipping showPass changes this label and also the transformation in the password field
        // above.
        TvButton(
            if (vm.showPass) "OCULTAR SENHA" else "MOSTRAR SENHA",
            Modifier.fillMaxWidth(), onClick = { vm.showPass = !vm.showPass }
        )
        vm.error?.let { Text(it, color = Color(0xFFFF6B6B), fontSize = 16.sp) }
        // Showing the spinner instead of the button means vm.login() cannot be called again while
        // loading is true.
        if (vm.loading) CircularProgressIndicator(color = Color(0xFF00E096))
        else TvButton("ENTRAR", Modifier.fillMaxWidth(), onClick = { vm.login() })
    }
    }
}

/**
 * The caller's modifier comes before fillMaxWidth, so a focusRequester passed in stays attached to
 * the text field.
 */
@Composable
private fun field(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    keyboardType: KeyboardType = KeyboardType.Text,
    transformation: VisualTransformation = VisualTransformation.None,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value, onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        visualTransformation = transformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = Color(0xFF00E096), unfocusedBorderColor = Color(0x66FFFFFF),
            focusedLabelColor = Color(0xFF00E096)
        )
    )
}
