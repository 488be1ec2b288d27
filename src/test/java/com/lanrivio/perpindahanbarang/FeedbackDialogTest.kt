/*
 * Checks that constructing FeedbackDialog with an AnkoContext and an image URL shows a dialog at
 * once, with the served image loaded into a padded vertical layout. It also checks that the
 * textInputLayout and textInputEditText builder extensions add a Material text input to a parent
 * and apply their lambdas.
 */
package com.lanrivio.perpindahanbarang

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrivio.perpindahanbarang.misc.FeedbackDialog
import com.lanrivio.perpindahanbarang.misc.textInputEditText
import com.lanrivio.perpindahanbarang.misc.textInputLayout
import com.lanrivio.perpindahanbarang.ui.headerlist.FilterActivity
import org.jetbrains.anko.AnkoContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest : AppTestSupport() {

    /**
     * Collects every ImageView under a view, recursing depth first through ViewGroup children; any
     * other view adds nothing.
     */
    private fun imageViews(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { imageViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun feedbackDialogShowsTheImageAndTheDslBuildsTextInputs() {
        // FilterActivity serves only as a real host activity for the dialog.
        val screen = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        val feedback = FeedbackDialog(AnkoContext.create(screen), server.url() + "assets/images/avatar/1001.jpg")
        val dialog = ShadowDialog.getLatestDialog()
        // The constructor shows the dialog itself and keeps it in its dialog property.
        assertSame(dialog, feedback.dialog)
        assertTrue(dialog.isShowing)
        // single fails if the dialog has no visible ImageView or more than one.
        val image = imageViews(dialog.window!!.decorView).single { it.visibility == View.VISIBLE }
        val layout = image.parent as LinearLayout
        assertEquals(LinearLayout.VERTICAL, layout.orientation)
        // The top padding is 16dp in pixels, for example 16 px at a density of 1.0.
        assertEquals((16 * screen.resources.displayMetrics.density).toInt(), layout.paddingTop)
        // The image comes over the network asynchronously, so the test polls until the drawable is
        // a BitmapDrawable.
        waitFor("the served image in the dialog") { image.drawable is BitmapDrawable }

        val parent = LinearLayout(screen)
        val input = parent.textInputLayout {
            hint = "Catatan"
            textInputEditText { setText("Baik") }
        }
        // The builder adds the layout to the parent as its first child and returns it, and the
        // inner call puts a TextInputEditText inside, so editText holds the text set in the
        // lambda.
        assertSame(input, parent.getChildAt(0))
        assertTrue(input is TextInputLayout)
        assertTrue(input.editText is TextInputEditText)
        assertEquals("Baik", input.editText!!.text.toString())
    }
}
