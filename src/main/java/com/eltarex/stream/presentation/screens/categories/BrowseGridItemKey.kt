package com.eltarex.stream.presentation.screens.categories
