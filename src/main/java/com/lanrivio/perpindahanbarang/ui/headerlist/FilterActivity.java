/*
 * Shows a filter screen where the user picks one approval category and, optionally, a date, then
 * returns both as extras in the activity result. onCreate builds a calendar and a date-set
 * listener, binds the views, and wires the listeners through initListener. Tapping the date field
 * opens a DatePickerDialog, and updateLabel writes the chosen date back into the field. Category
 * clicks store a short code in selectedKategori. The apply button runs submitApplyFilter, which
 * turns that code into a status label and the date text into an SQL condition fragment before
 * finishing.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivio.perpindahanbarang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FilterActivity extends AppCompatActivity {

    /**
     * Holds the chosen date. It starts at the current time and seeds the picker each time it
     * opens, so reopening the picker shows the last picked day.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    DatePickerDialog datedialog;
    EditText etTanggalPerpindahan;
    RadioButton rbKategoriNotPosted, rbKategoriOnProgress, rbKategoriApproved, rbKategoriRejected, rbKategoriAll, rbKategoriWaitingForApproval;
    Button buttonApplyFilter;
    /**
     * Empty until a category is clicked. An empty value or "All" means no status filter; otherwise
     * it holds one of the codes "0" to "4".
     */
    String selectedKategori = "";
    private static final int FILTER_CODE = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        myCalendar = Calendar.getInstance();
        // The picker reports a zero-based month, the same base Calendar.MONTH uses, so all three
        // values are stored unchanged before the label is refreshed.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        rbKategoriNotPosted = findViewById(R.id.radio_notposted);
        rbKategoriOnProgress = findViewById(R.id.radio_onprogress);
        rbKategoriApproved = findViewById(R.id.radio_approved);
        rbKategoriRejected = findViewById(R.id.radio_rejected);
        rbKategoriAll = findViewById(R.id.radio_allkategori);
        rbKategoriWaitingForApproval = findViewById(R.id.radio_waitingforapproval);
        etTanggalPerpindahan = findViewById(R.id.editTextTanggalPerpindahan);
        buttonApplyFilter = findViewById(R.id.btnApplyFilter);
        initListener();
    }

    private void updateLabel() {
        // Formats the date as a two-digit day, a three-letter month and a four-digit year joined
        // by hyphens. Locale.US keeps the month abbreviation in English whatever the device
        // language, so the text lines up with the hyphenated SQL date text built in
        // submitApplyFilter.
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etTanggalPerpindahan.setText(sdf.format(myCalendar.getTime()));
    }

    public void initListener(){

        etTanggalPerpindahan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens on the date currently held in myCalendar and reports the new
                // choice through the shared listener date.
                new DatePickerDialog(view.getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Each category listener records its code and unchecks the other five buttons by hand, so
        // only one category stays checked at a time.
        rbKategoriAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "All";
                rbKategoriNotPosted.setChecked(false);
                rbKategoriOnProgress.setChecked(false);
                rbKategoriApproved.setChecked(false);
                rbKategoriRejected.setChecked(false);
                rbKategoriWaitingForApproval.setChecked(false);
            }
        });

        rbKategoriNotPosted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "0";
                rbKategoriAll.setChecked(false);
                rbKategoriOnProgress.setChecked(false);
                rbKategoriApproved.setChecked(false);
                rbKategoriRejected.setChecked(false);
                rbKategoriWaitingForApproval.setChecked(false);
            }
        });

        rbKategoriOnProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "1";
                rbKategoriNotPosted.setChecked(false);
                rbKategoriAll.setChecked(false);
                rbKategoriApproved.setChecked(false);
                rbKategoriRejected.setChecked(false);
                rbKategoriWaitingForApproval.setChecked(false);
            }
        });

        rbKategoriApproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "2";
                rbKategoriNotPosted.setChecked(false);
                rbKategoriOnProgress.setChecked(false);
                rbKategoriAll.setChecked(false);
                rbKategoriRejected.setChecked(false);
                rbKategoriWaitingForApproval.setChecked(false);
            }
        });

        rbKategoriRejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "3";
                rbKategoriNotPosted.setChecked(false);
                rbKategoriOnProgress.setChecked(false);
                rbKategoriApproved.setChecked(false);
                rbKategoriAll.setChecked(false);
                rbKategoriWaitingForApproval.setChecked(false);
            }
        });

        rbKategoriWaitingForApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKategori = "4";
                rbKategoriNotPosted.setChecked(false);
                rbKategoriOnProgress.setChecked(false);
                rbKategoriAll.setChecked(false);
                rbKategoriRejected.setChecked(false);
                rbKategoriApproved.setChecked(false);
            }
        });

        buttonApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitApplyFilter();
            }
        });
    }

    public void submitApplyFilter() {
        // Stays empty unless the date field holds text. Then it becomes an AND clause that renders
        // a.TanggalLaporan as SQL Server style 106 text (day, month abbreviation, year), turns its
        // spaces into hyphens to match the dd-MMM-yyyy field text, and matches the result with
        // LIKE. The clause also requires a.Status = 1, so that status condition is added only when
        // a date is set.
        String additionalWhereCond = "";
        String approvalcond = "";

        // These comparisons are by reference. They match because selectedKategori is only ever
        // assigned these same string literals. An empty code or "All" matches none of them and
        // leaves approvalcond empty.
        if (selectedKategori == "0") {
            approvalcond = "Not Posted";
        } else if (selectedKategori == "1") {
            approvalcond = "On Progress";
        } else if (selectedKategori == "2") {
            approvalcond = "Approved";
        } else if (selectedKategori == "3") {
            approvalcond = "Rejected";
        } else if (selectedKategori == "4") {
            approvalcond = "Waiting for Approval";
        }

        // Quotes are doubled so the date text stays inside the SQL string literal
        if (!etTanggalPerpindahan.getText().toString().equals(""))
            additionalWhereCond = " AND replace(convert(varchar,a.TanggalLaporan,106),' ','-') LIKE '%" + String.valueOf(etTanggalPerpindahan.getText().toString()).replace("'", "''") + "%' and a.Status = 1 ";

        Intent returnIntent = new Intent(getApplicationContext(), PerpindahanListActivity.class);
        returnIntent.putExtra("additionalWhereCond", additionalWhereCond);
        returnIntent.putExtra("approvalcond", approvalcond);
        // Both extras go back with RESULT_OK to the activity that started this one for a result,
        // and finish closes the filter screen.
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
