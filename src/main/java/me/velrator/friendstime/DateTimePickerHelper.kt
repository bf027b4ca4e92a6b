package me.velrator.friendstime

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar

/** Picks a date, then a time, starting from a given moment; the result is a new Calendar. */
class DateTimePickerHelper(private val context: Context) {

    /** Shows the date picker and then the time picker; [onPicked] runs only when both are set. */
    fun show(initial: Calendar, onPicked: (Calendar) -> Unit) {
        val result = initial.clone() as Calendar
        DatePickerDialog(context, { _, year, month, day ->
            result.set(Calendar.YEAR, year)
            result.set(Calendar.MONTH, month)
            result.set(Calendar.DAY_OF_MONTH, day)
            TimePickerDialog(context, { _, hour, minute ->
                result.set(Calendar.HOUR_OF_DAY, hour)
                result.set(Calendar.MINUTE, minute)
                result.set(Calendar.SECOND, 0)
                result.set(Calendar.MILLISECOND, 0)
                onPicked(result)
            }, result.get(Calendar.HOUR_OF_DAY), result.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show()
        }, result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH)).show()
    }
}
