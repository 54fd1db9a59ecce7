/*
 * Gives MAActivity screens small builders for form widgets. Each builder turns caller lambdas into
 * Android listener objects or styled text, so callers supply only the per-field logic.
 */
package jp.fentevan.member

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.lv.imanara.core.base.logic.MAActivity
import java.util.Locale
import jp.fentevan.R

/**
 * Appends a required-field asterisk: for "Mail" the result is "Mail*". The subtitle style covers
 * 0..4 and the required style covers 4..5.
 */
fun MAActivity.createRequiredInputSpannableStringBuilder(baseString: String): SpannableStringBuilder {
    val result = SpannableStringBuilder("$baseString*")

    val base = TextAppearanceSpan(this, R.style.JRetailTextView_Subtitle)
    val required = TextAppearanceSpan(this, R.style.JRetailTextView_RegistrationRequired)

    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a span from taking on that span's
    // style.
    result.setSpan(base, 0, baseString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    result.setSpan(required, baseString.length, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return result
}

/**
 * Only afterTextChanged is required; the other two callbacks do nothing when left null.
 */
fun MAActivity.createTextWatcher(
    afterTextChanged: (editable: Editable?) -> Unit,
    doBeforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
    doOnTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
): TextWatcher {
    return object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            doBeforeTextChanged?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            doOnTextChanged?.invoke(s, start, before, count)
        }
    }
}

fun MAActivity.prepareYearMonthDateSpinner(
    spinner: Spinner,
    values: List<Int>,
    valueFormat: String,
    initialValue: Int? = null,
    doOnNothingSelected: ((parent: AdapterView<*>?) -> Unit)? = null,
    onItemSelected: (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit
) {
    // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale.
    val stringValues = values.map { String.format(Locale.US, valueFormat, it) }
    // Without initialValue, a "--" placeholder is put first. Positions passed to onItemSelected
    // then sit one above the matching index in values.
    val items = if (initialValue == null) listOf("--") + stringValues else stringValues
    val adapter = ArrayAdapter(this, R.layout.newdays_spinner_item, items)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onItemSelected.invoke(parent, view, position, id)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            doOnNothingSelected?.invoke(parent)
        }
    }
    val offset = if (initialValue == null) 1 else 0
    // For values [2020, 2021] and no initialValue, items are ["--", "2020", "2021"] and position 0
    // is selected. With initialValue 2021, items are ["2020", "2021"] and position 1 is selected.
    spinner.setSelection(if (initialValue == null) 0 else values.indexOf(initialValue) + offset)
}
