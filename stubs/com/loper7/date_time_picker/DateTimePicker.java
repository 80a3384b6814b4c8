/*
 * Stand-in for loper7's date-time picker (com.loper7:date_time_picker, not served): only the
 * display-type constants of its Kotlin companion that CardDatePickerDialog.Builder.setDisplayType takes.
 */
package com.loper7.date_time_picker;

public class DateTimePicker {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public int getYEAR() {
            return 0;
        }

        public int getMONTH() {
            return 1;
        }

        public int getDAY() {
            return 2;
        }
    }
}
