/*
 * Provides one shared click listener whose onClick does nothing.
 */
package com.dalvilia.izzb.cases

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
