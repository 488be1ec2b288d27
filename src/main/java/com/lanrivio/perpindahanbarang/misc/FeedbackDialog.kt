/*
 * Shows a padded alert holding one image that Glide loads from imageurl, and adds Anko DSL
 * builders for Material text input views. The dialog appears as soon as FeedbackDialog is
 * constructed, and its handle stays in dialog for dismissal.
 */
package com.lanrivio.perpindahanbarang.misc

import android.content.DialogInterface
import android.view.ViewManager
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.verticalLayout

class FeedbackDialog(ui: AnkoContext<*>,imageurl:String) {
    lateinit var dialog: DialogInterface
    lateinit var feedbackText: TextInputEditText
    lateinit var okButton: TextView
    lateinit var cancelButton: TextView
    init {
        dialog = ui.ctx.alert {
            customView {
                verticalLayout {
                    // dip turns 16 dp into pixels for this screen, for example 32 px at density 2.
                    val textpadding = dip(16)
                    setPadding(textpadding, textpadding, textpadding, textpadding)
                    imageView{
                        // Glide loads asynchronously, so the image fills in after the dialog is
                        // already showing.
                        Glide.with(context).load(imageurl).into(this)
                    }
                }
            }
        }.show()
    }


}

/**
 * ankoView creates the view, runs init on it and adds it to the enclosing Anko layout.
 */
inline fun ViewManager.textInputEditText(theme: Int = 0, init: TextInputEditText.() -> Unit): TextInputEditText {
    return ankoView({ TextInputEditText(it) }, theme, init)
}

inline fun ViewManager.textInputLayout(theme: Int = 0, init: TextInputLayout.() -> Unit): TextInputLayout {
    return ankoView({ TextInputLayout(it) }, theme, init)
}

/**
 * Overload for an empty init block.
 */
fun ViewManager.textInputEditText(): TextInputEditText {
    return textInputEditText {
    }
}

fun ViewManager.textInputLayout(): TextInputLayout {
    return textInputLayout {
    }
}
