// Stand-in for lvfq Android-PickerView's TimePickerView: only its Type, which the app passes to its date pickers.
package com.lvfq.pickerview;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }
}
