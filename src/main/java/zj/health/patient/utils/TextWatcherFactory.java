/*
 * Keeps one button's enabled state in step with a set of EditTexts. add registers this object as a
 * listener on each field, and every edit reruns check, which enables the button only when no field
 * is empty. Nothing runs until the first edit, so call check after setSubmitButton to set the
 * initial state.
 */
package zj.health.patient.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * Enables the submit button only while every added field holds text.
 */
public class TextWatcherFactory extends TextWatcherAdapter {

    private final ArrayList<EditText> editTexts = new ArrayList<EditText>();
    private Button submitButton;

    public TextWatcherFactory add(EditText editText) {
        editTexts.add(editText);
        editText.addTextChangedListener(this);
        return this;
    }

    public void setSubmitButton(Button button) {
        submitButton = button;
    }

    public void check() {
        if (submitButton == null) return;
        boolean filled = true;
        for (EditText editText : editTexts) {
            // The loop does not stop at the first empty field; with no fields added, filled stays
            // true and the button is enabled.
            if (TextUtils.isEmpty(editText.getText())) {
                filled = false;
            }
        }
        submitButton.setEnabled(filled);
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }
}
