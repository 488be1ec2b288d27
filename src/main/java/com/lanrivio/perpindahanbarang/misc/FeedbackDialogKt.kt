@file:JvmName("FeedbackDialogKt")

package com.lanrivio.perpindahanbarang.misc

import android.view.ViewManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.custom.ankoView

/**
 * ankoView creates the view, applies theme and init, then adds it to this ViewManager.
 */
inline fun ViewManager.textInputEditText(theme: Int = 0, init: TextInputEditText.() -> Unit): TextInputEditText {
    return ankoView({ TextInputEditText(it) }, theme, init)
}

inline fun ViewManager.textInputLayout(theme: Int = 0, init: TextInputLayout.() -> Unit): TextInputLayout {
    return ankoView({ TextInputLayout(it) }, theme, init)
}

/**
 * For callers that need no configuration; theme stays 0.
 */
fun ViewManager.textInputEditText(): TextInputEditText {
    return textInputEditText {
    }
}

fun ViewManager.textInputLayout(): TextInputLayout {
    return textInputLayout {
    }
}
