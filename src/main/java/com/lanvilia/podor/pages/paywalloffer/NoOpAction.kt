/*
 * Defines a file-private lambda that does nothing and returns Unit.
 */
package com.lanvilia.podor.pages.paywalloffer

private val NoOpAction: () -> Unit = {}
