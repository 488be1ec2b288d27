// Stand-in for Anko's dialog, toast and layout helpers: Anko is not served by any registry here,
// so this holds only the members the project calls, written from how it calls them.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import org.jetbrains.anko.custom.ankoView

/** A view manager that holds one view, for building a view tree outside a parent. */
class AnkoContext<out T>(val ctx: Context, val owner: T) : ViewManager {
    var view: View? = null
        private set

    /**
     * A later view, or null, replaces the held one here; Anko's AnkoContext ignores null and
     * throws when a view is already set.
     */
    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        this.view = view
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {}

    override fun removeView(view: View?) {
        if (this.view == view) this.view = null
    }

    companion object {
        fun create(ctx: Context): AnkoContext<Context> = AnkoContext(ctx, ctx)
    }
}

class AlertBuilder(val ctx: Context) {
    val builder = AlertDialog.Builder(ctx)

    var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    fun show(): DialogInterface = builder.show()
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

fun AlertBuilder.yesButton(handler: (DialogInterface) -> Unit) {
    builder.setPositiveButton(android.R.string.yes) { dialog, _ -> handler(dialog) }
}

fun AlertBuilder.noButton(handler: (DialogInterface) -> Unit) {
    builder.setNegativeButton(android.R.string.no) { dialog, _ -> handler(dialog) }
}

fun AlertBuilder.customView(dsl: ViewManager.() -> Unit) {
    builder.setView(AnkoContext.create(ctx).apply(dsl).view)
}

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun ViewManager.verticalLayout(init: LinearLayout.() -> Unit): LinearLayout =
    ankoView({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = ankoView(::ImageView, 0, init)
