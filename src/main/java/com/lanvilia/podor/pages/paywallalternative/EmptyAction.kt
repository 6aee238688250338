/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.lanvilia.podor.pages.paywallalternative

internal object EmptyAction: () -> Unit {
    override fun invoke() {
        //nothing needed
    }
}
