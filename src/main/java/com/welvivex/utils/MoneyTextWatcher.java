package com.welvivex.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount to at most digits decimals (2 unless set): a leading "." becomes "0.", and with
 * 0 digits no "." is kept. It edits the text of the field it is added to (addTextChangedListener),
 * whatever EditText the constructor gets.
 */
public class MoneyTextWatcher implements TextWatcher {
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot < 0) {
            return;
        }
        if (digits == 0) {
            s.delete(dot, s.length());
        } else if (dot == 0) {
            s.insert(0, "0");
        } else if (text.length() - dot - 1 > digits) {
            s.delete(dot + digits + 1, s.length());
        }
    }
}
