/*
 * The two states a page reports through PageStateProvider. TopOnSplashAdActivity moves between
 * them in onResume and onPause.
 */
package com.welsalia.topon.module.common

enum class PageState { FOREGROUND, BACKGROUND }
