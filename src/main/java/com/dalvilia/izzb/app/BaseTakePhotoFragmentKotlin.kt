package com.dalvilia.izzb.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

@Suppress("LeakingThis")
abstract class BaseTakePhotoFragmentKotlin : BaseTakePhotoFragment(), CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this fragment so none outlive it.
        cancel()
    }

    /** BaseFragment's notEmpty as an extension, e.g. `list.notEmpty()`. */
    @JvmName("notEmptyValue")
    fun Any?.notEmpty(): Boolean = notEmpty(this)
}
