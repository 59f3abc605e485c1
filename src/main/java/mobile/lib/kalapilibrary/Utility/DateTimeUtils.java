package mobile.lib.kalapilibrary.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is being used to convert the date,time formats to user readable formats
 */
public class DateTimeUtils {


    /**
     * Purpose: to get the date & time in a user readable format
     */
    public static String getDateInFormat(Date date){


        // Example: day 5, month index 2, year field 100, 14:07 gives "5 Mar, 2000 02:07 PM".
        int day = date.getDate();
        int month = date.getMonth();

        int year = date.getYear();

        int hh = date.getHours();
        int mm = date.getMinutes();

        String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        String monthName = "";

            // Date.getMonth() is zero-based
            if (month >= 0 && month < months.length) {
                monthName = months[month];
            }

            // Minutes are not zero-padded here ("14:7"); the HH:mm parse still reads them, and the
            // 12-hour output pads them.
            String time = hh + ":" + mm;

        // Date.getYear counts from 1900, so 100 becomes 2000.
        return day + " " + monthName + ", " + (year+1900) +" "+ formatTimeTo12hr(time);

    }

    /**
     * Purpose : convert 24hr format to 12hr foramt
     * @return Time in 12 hr format
     */
    public static String formatTimeTo12hr(String Time){
        // If parsing fails, the input string is returned unchanged. The AM/PM text follows the
        // default locale.
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
            Date _24HourDt = _24HourSDF.parse(Time);
            Time = _12HourSDF.format(_24HourDt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Time;
    }

    /**
     * Converts an ISO 8601 duration such as PT8M33S to a displayable time like 08:33
     *
     * @return the formatted time, or null if the input is null or doesn't match
     */
    public static String convertISODurationToHMS(String TimeInISODuration) {
        String displayTime = null;

        if (TimeInISODuration != null) {
            Pattern LENGTH_PATTERN = Pattern.compile("^PT(?:([0-9]+)H)?(?:([0-9]+)M)?(?:([0-9]+)S)?$", Pattern.CASE_INSENSITIVE);
            Matcher m = LENGTH_PATTERN.matcher(TimeInISODuration);

            // Matching ignores case. Hours appear only when present, while minutes and seconds are
            // always shown: PT1H2M3S gives "01:02:03", PT45S gives "00:45", and a bare "PT" gives
            // "00:00".
            if (m.matches()) {

                String hr = m.group(1);
                String min = m.group(2);
                String sec = m.group(3);

                displayTime = "";
                if (hr != null) {
                    displayTime += String.format("%02d", Integer.parseInt(hr)) + ":";
                }

                if (min != null) {
                    displayTime += String.format("%02d", Integer.parseInt(min)) + ":";
                } else {
                    displayTime += String.format("%02d", 0) + ":";
                }

                if (sec != null) {
                    displayTime += String.format("%02d", Integer.parseInt(sec));
                } else {
                    displayTime += String.format("%02d", 0);
                }
            }
        }
        return displayTime;
    }
}
