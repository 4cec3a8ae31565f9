/*
 * Range date picker that tracks which granularity is active (year-month, year-month-day, or date
 * plus hour) and uses it both to check a chosen start/end pair and to format it. The constructor
 * infers the starting granularity from the options' type flags. Optional tab views switch it later
 * through selectType, which rewrites the type flags and asks the superclass to reset its wheels.
 * getSelectionMode turns the granularity into an integer, and buildDialogDate turns that integer
 * into a type code and formatted start and end strings.
 */
package com.zenverio.goms.kmg.view.picker;

import android.view.View;

import com.zenverio.goms.kmg.model.json.ModelDialogDate;

import java.util.Calendar;
import java.util.Date;

public final class DateRangePicker extends RangePickerView {
    private View timeTab;
    private View hourTab;
    private View yearMonthTab;
    private View yearMonthDayTab;
    private View dateTimeTab;
    private View defaultTab;

    /**
     * Private codes held in selectedType; outside this class they appear only as the 0/1/2 value
     * returned by getSelectionMode.
     */
    private final int typeDefault = 100;
    private final int typeYearMonth = 101;
    private final int typeYearMonthDay = 102;
    private final int typeDateTime = 103;
    private final int typeHour = 104;
    private final int typeTime = 105;

    private int selectedType;

    public DateRangePicker(DatePickerOptions pickerOptions) {
        super(pickerOptions);
        this.selectedType = this.typeDefault;
        // With type[1] set, the first false flag among indexes 2 to 5 picks the granularity, e.g.
        // {true,true,true,false,false,false} gives typeYearMonthDay. If type[1] is false, or
        // indexes 1 to 5 are all true, selectedType stays typeDefault.
        if (pickerOptions.type[1]) {
            if (!pickerOptions.type[2]) {
                this.selectedType = this.typeYearMonth;
            } else if (!pickerOptions.type[3]) {
                this.selectedType = this.typeYearMonthDay;
            } else if (!pickerOptions.type[4]) {
                this.selectedType = this.typeDateTime;
            } else if (!pickerOptions.type[5]) {
                this.selectedType = this.typeHour;
            }
        }
    }

    private void selectYearMonthDay() {
        this.selectType(this.typeYearMonthDay, new boolean[] { true, true, true, false, false, false });
    }

    private void selectDateTime() {
        this.selectType(this.typeDateTime, new boolean[] { true, true, true, true, false, false });
    }

    private void selectYearMonth() {
        this.selectType(this.typeYearMonth, new boolean[] { true, true, false, false, false, false });
    }

    /**
     * Pads single digits only: 7 becomes "07", while 12 stays "12".
     */
    private String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Highlights at most one tab, the one whose code equals selectedType, and clears the rest;
     * tabs that were never set are skipped.
     */
    private void refreshTabSelection() {
        if (this.defaultTab != null) {
            this.defaultTab.setSelected(this.selectedType == this.typeDefault);
        }

        if (this.yearMonthTab != null) {
            this.yearMonthTab.setSelected(this.selectedType == this.typeYearMonth);
        }

        if (this.yearMonthDayTab != null) {
            this.yearMonthDayTab.setSelected(this.selectedType == this.typeYearMonthDay);
        }

        if (this.dateTimeTab != null) {
            this.dateTimeTab.setSelected(this.selectedType == this.typeDateTime);
        }

        if (this.hourTab != null) {
            this.hourTab.setSelected(this.selectedType == this.typeHour);
        }

        if (this.timeTab != null) {
            this.timeTab.setSelected(this.selectedType == this.typeTime);
        }

    }

    /**
     * Order matters here: selectedType and the tab highlights change first, and the type flags are
     * replaced before resetWheels, so the reset sees the new flags.
     */
    private void selectType(int pickerType, boolean[] types) {
        this.selectedType = pickerType;
        this.refreshTabSelection();
        mPickerOptions.type = types;
        super.resetWheels();
    }

    /**
     * Compares only the fields the active granularity shows. Year-month and year-month-day accept
     * equal values, so a range within one month or one day is valid. Date-time requires a strictly
     * later end hour, so 10:05 to 10:50 on the same day is rejected. Any other selectedType
     * returns false.
     */
    @Override
    public boolean isValidRange(Date startTime, Date endTime) {
        Calendar sCalendar = Calendar.getInstance();
        Calendar eCalendar = Calendar.getInstance();
        sCalendar.setTimeInMillis(startTime.getTime());
        eCalendar.setTimeInMillis(endTime.getTime());
        // Calendar field constants: 1 is YEAR, 2 is MONTH (zero-based), 5 is DAY_OF_MONTH, 11 is
        // HOUR_OF_DAY.
        int sYear = sCalendar.get(1);
        int sMonth = sCalendar.get(2);
        int sDay = sCalendar.get(5);
        int sHour = sCalendar.get(11);
        int eYear = eCalendar.get(1);
        int eMonth = eCalendar.get(2);
        int eDay = eCalendar.get(5);
        int eHour = eCalendar.get(11);
        return this.selectedType == this.typeYearMonth ? sYear < eYear || sYear == eYear && sMonth <= eMonth : (this.selectedType == this.typeYearMonthDay ? sYear < eYear || sYear == eYear && sMonth < eMonth || sYear == eYear && sMonth == eMonth && sDay <= eDay : this.selectedType == this.typeDateTime && (sYear < eYear || sYear == eYear && sMonth < eMonth || sYear == eYear && sMonth == eMonth && sDay < eDay || sYear == eYear && sMonth == eMonth && sDay == eDay && sHour < eHour));
    }

    /**
     * Only the year-month, year-month-day and date-time tabs get click listeners; the other three
     * are only highlighted or cleared by refreshTabSelection. The closing block sets the initial
     * highlight but never clears one.
     */
    public final void setTabViews(View def, View yearMonth, View ymd, View dt, View hour, View time) {
        this.defaultTab = def;
        this.yearMonthTab = yearMonth;
        this.yearMonthDayTab = ymd;
        this.dateTimeTab = dt;
        this.hourTab = hour;
        this.timeTab = time;
        if (this.yearMonthTab != null) {
            this.yearMonthTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    selectYearMonth();
                }
            });
        }

        if (this.yearMonthDayTab != null) {
            this.yearMonthDayTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    selectYearMonthDay();
                }
            });
        }

        if (this.dateTimeTab != null) {
            this.dateTimeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    selectDateTime();
                }
            });
        }

        if (this.selectedType == this.typeYearMonth) {
            if (this.yearMonthTab != null) {
                this.yearMonthTab.setSelected(true);
            }
        } else if (this.selectedType == this.typeYearMonthDay) {
            if (this.yearMonthDayTab != null) {
                this.yearMonthDayTab.setSelected(true);
            }
        } else if (this.selectedType == this.typeDateTime) {
            if (this.dateTimeTab != null) {
                this.dateTimeTab.setSelected(true);
            }
        }

    }

    public final ModelDialogDate buildDialogDate(Date startDate, Date endDate, int selectionMode) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startDate.getTime());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endDate.getTime());
        ModelDialogDate dialogDate = new ModelDialogDate();
        // selectionMode is used as given and is not checked against selectedType; 0, 1 and 2 give
        // "h", "d" and "m", and any other value gives an empty type.
        switch(selectionMode) {
            case 0:
                dialogDate.setType("h");
                break;
            case 1:
                dialogDate.setType("d");
                break;
            case 2:
                dialogDate.setType("m");
                break;
            default:
                dialogDate.setType("");
        }

        // Mode 0 formats as year-MM-dd HH, mode 1 as year-MM-dd, mode 2 as year-MM, and any other
        // mode gives an empty string. MONTH is zero-based, hence the +1: a month field of 2 prints
        // as "03".
        dialogDate.setStartTime(selectionMode == 0 ? startCalendar.get(1) + "-" + this.padTwoDigits(startCalendar.get(2) + 1) + "-" + this.padTwoDigits(startCalendar.get(5)) + " " + this.padTwoDigits(startCalendar.get(11)) : (selectionMode == 1 ? startCalendar.get(1) + "-" + this.padTwoDigits(startCalendar.get(2) + 1) + "-" + this.padTwoDigits(startCalendar.get(5)) : (selectionMode == 2 ? startCalendar.get(1) + "-" + this.padTwoDigits(startCalendar.get(2) + 1) : "")));
        dialogDate.setEndTime(selectionMode == 0 ? endCalendar.get(1) + "-" + this.padTwoDigits(endCalendar.get(2) + 1) + "-" + this.padTwoDigits(endCalendar.get(5)) + " " + this.padTwoDigits(endCalendar.get(11)) : (selectionMode == 1 ? endCalendar.get(1) + "-" + this.padTwoDigits(endCalendar.get(2) + 1) + "-" + this.padTwoDigits(endCalendar.get(5)) : (selectionMode == 2 ? endCalendar.get(1) + "-" + this.padTwoDigits(endCalendar.get(2) + 1) : "")));
        return dialogDate;
    }

    @Override
    public int getSelectionMode() {
        // Year-month maps to 2, year-month-day to 1 and date-time to 0; typeDefault, typeHour and
        // typeTime fall back to 1, the day format in buildDialogDate.
        if (this.selectedType == this.typeYearMonth) {
            return 2;
        } else if (this.selectedType == this.typeYearMonthDay) {
            return 1;
        } else {
            return this.selectedType == this.typeDateTime ? 0 : 1;
        }
    }
}
