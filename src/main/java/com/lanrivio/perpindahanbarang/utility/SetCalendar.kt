package com.lanrivio.perpindahanbarang.utility

import android.app.DatePickerDialog
import android.content.Context
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Opens a date picker on today and writes the chosen date into [editText] as d-MMM-yyyy, the
 * pattern the form's validation parses.
 */
fun Context.setCalendar(editText: EditText) {
    val calendar = Calendar.getInstance()
    DatePickerDialog(this, { _, year, month, dayOfMonth ->
        calendar.set(year, month, dayOfMonth)
        editText.setText(SimpleDateFormat("d-MMM-yyyy", Locale.US).format(calendar.time))
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
}
