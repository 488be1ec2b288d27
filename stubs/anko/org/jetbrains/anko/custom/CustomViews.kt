// Stand-in for Anko's custom-view DSL entry: Anko is not served by any registry here, so this
// holds only the member the project calls, written from how it calls it.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

/** Makes a view with [factory] (themed when [theme] is not 0), runs [init] on it and adds it here. */
inline fun <T : View> ViewManager.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val ctx = if (this is ViewGroup) context else (this as AnkoContext<*>).ctx
    val view = factory(if (theme != 0) ContextThemeWrapper(ctx, theme) else ctx)
    view.init()
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}
