package com.cyravio.app.ui.screens
