package com.eltarex.stream.presentation.common

/**
 * Глобальный обработчик «назад к началу». Экран регистрирует свой handler при
 * композиции (см. RegisterBackToTop); handler возвращает true, если он обработал
 * нажатие. Регистрация автоматически снимается через DisposableEffect при уходе
 * с экрана.
 */
object TvBackToTop {
    /**
     * Holds a single handler; a new registration replaces the previous one.
     */
    internal var handler: (() -> Boolean)? = null
}
