/*
 * Gives subclassed activities a main-thread coroutine scope that ends when the activity is
 * destroyed.
 */
package com.dalvilia.izzb.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

@Suppress("LeakingThis")
open class BaseActivityKotlin : BaseActivity(), CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the delegated MainScope stops launched coroutines from outliving the
        // destroyed activity.
        cancel()

    }

}
