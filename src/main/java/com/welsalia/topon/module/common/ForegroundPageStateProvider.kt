/*
 * A page-state source that always reports the page as being in the foreground.
 */
package com.welsalia.topon.module.common

class ForegroundPageStateProvider : PageStateProvider {
    override fun getPageState(): PageState {
        return PageState.FOREGROUND
    }
}
