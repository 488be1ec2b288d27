package com.lanrivio.perpindahanbarang.ui.timelineview

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object VectorDrawableUtils {

    /**
     * The drawable, tinted with the colour resource; mutated first so other users of the same
     * resource keep their colour.
     */
    fun getDrawable(context: Context, drawableResId: Int, colorResId: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!.mutate()
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId))
        return drawable
    }
}
