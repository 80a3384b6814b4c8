/*
 * Stand-in for loper7's CardDatePickerDialog (com.loper7:date_time_picker, not served), built on Android's
 * own DatePickerDialog: it shows the default time's date and hands the chosen day, at the default time's
 * time of day, to the OnChooseListener in milliseconds. The platform picker always shows year, month and
 * day, and has no "back to now" button, so the display type and setBackNow change nothing.
 */
package com.loper7.date_time_picker.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class CardDatePickerDialog extends DatePickerDialog {

    public interface OnChooseListener {
        void onChoose(long millis);
    }

    private CardDatePickerDialog(Context context, final Calendar time, String title, String chooseText,
                                 final OnChooseListener listener) {
        super(context, null, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        if (title != null) {
            setTitle(title);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, chooseText, (dialog, which) -> {
            time.set(getDatePicker().getYear(), getDatePicker().getMonth(), getDatePicker().getDayOfMonth());
            if (listener != null) {
                listener.onChoose(time.getTimeInMillis());
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private long defaultTime = System.currentTimeMillis();
        private String chooseText = "确定";
        private OnChooseListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDefaultTime(long millis) {
            this.defaultTime = millis;
            return this;
        }

        public Builder setDisplayType(int[] types) {
            return this;
        }

        public Builder setBackNow(boolean backNow) {
            return this;
        }

        public Builder setOnChoose(String text, OnChooseListener listener) {
            this.chooseText = text;
            this.listener = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(defaultTime);
            return new CardDatePickerDialog(context, time, title, chooseText, listener);
        }
    }
}
