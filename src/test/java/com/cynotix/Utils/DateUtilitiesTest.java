/*
 * Exercises ISO date strings with a space or a "T" separator, the choice of pattern from the shape
 * of a string, and comparison of a date-only string with a full timestamp. Also checks that
 * formatting does not follow the JVM default time zone, and arithmetic on TimeSpan values and time
 * frames. The zone test changes the JVM-wide default zone and restores it in finally.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import com.cynotix.Utils.DateUtilities.TimeSpan;
import com.cynotix.Utils.DateUtilities.TimeUnit;

public class DateUtilitiesTest {

    @Test
    public void parsesAndComparesIsoDates() throws Exception {
        Date lDate = DateUtilities.isoStringToDate("2008-09-27 16:10:20");
        assertEquals("2008-09-27 16:10:20", DateUtilities.fromDatetoISOString(lDate));
        assertEquals("2008-09-27T16:10:20", DateUtilities.fromDatetoISOStringT(lDate));
        assertEquals("yyyy-MM-dd", DateUtilities.getBestFormat("2008-09-27").toPattern());
        // A date-only string compares as noon, so it falls before 16:10:20 and after 11:00:00.
        assertTrue("a plain date stands for noon", DateUtilities.compareISODate("2008-09-27", "2008-09-27 16:10:20") < 0);
        assertTrue(DateUtilities.compareISODate("2008-09-27", "2008-09-27 11:00:00") > 0);
        Calendar lCalendar = DateUtilities.stringToCalendar("27/09/2008", "dd/MM/yyyy");
        assertEquals(27, lCalendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.SEPTEMBER, lCalendar.get(Calendar.MONTH));
    }

    @Test
    public void parsesTheTForm() throws Exception {
        assertEquals("yyyy-MM-dd'T'HH:mm:ss", DateUtilities.getBestFormat("2008-09-27T16:10:20").toPattern());
        // Both separators must parse to the same instant.
        assertEquals(DateUtilities.isoStringToDate("2008-09-27 16:10:20"), DateUtilities.isoStringToDate("2008-09-27T16:10:20"));
    }

    @Test
    public void gmtStringsAreInGmtWhateverTheLocalZone() {
        TimeZone lZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            // Date(0) is midnight UTC, and Paris local time would read 01:00, so "00:00:00" shows
            // the default zone is not used.
            assertEquals("1970-01-01T00:00:00", DateUtilities.fromDatetoISOStringT(new Date(0)));
        } finally {
            TimeZone.setDefault(lZone);
        }
    }

    @Test(expected = ParseException.class)
    public void refusesOtherLetters() throws Exception {
        // Letters after a valid date must make parsing fail rather than be ignored.
        DateUtilities.isoStringToDate("2008-09-27abc");
    }

    @Test
    public void convertsTimeSpansAndFrames() throws Exception {
        // 150 minutes in hours gives 2: the leftover 30 minutes are dropped.
        assertEquals(new TimeSpan(TimeUnit.HOUR, 2), DateUtilities.convert(TimeUnit.HOUR, new TimeSpan(TimeUnit.MINUTE, 150)));
        // The spans are summed in the target unit: 60 minutes plus 1800 s (30 minutes) gives 90.
        assertEquals(new TimeSpan(TimeUnit.MINUTE, 90),
                DateUtilities.convert(TimeUnit.MINUTE, new TimeSpan(TimeUnit.HOUR, 1), new TimeSpan(TimeUnit.SECOND, 1800)));
        // 3725 s splits as 3600 + 120 + 5, so 1 h, 2 min and 5 s, with the largest unit first.
        assertArrayEquals(new TimeSpan[] {new TimeSpan(TimeUnit.HOUR, 1), new TimeSpan(TimeUnit.MINUTE, 2), new TimeSpan(TimeUnit.SECOND, 5)},
                DateUtilities.getFriendlyTimeAmount(new TimeSpan(TimeUnit.SECOND, 3725)));

        Date lStart = DateUtilities.isoStringToDate("2008-09-27 10:00:00");
        Date lLater = DateUtilities.shiftDate(lStart, 1, new TimeSpan(TimeUnit.WEEK, 1));
        assertEquals("2008-10-04 10:00:00", DateUtilities.fromDatetoISOString(lLater));
        assertEquals(7, DateUtilities.getDaysBetweenDates(lStart, lLater));
        // With END, the given date is the frame's end, so a 7-day frame starts at lStart.
        DateUtilities.SpanTimeFrame lFrame = DateUtilities.createTimeFrame(lLater, DateUtilities.TimeReferenceType.END,
                new TimeSpan(TimeUnit.DAY, 7));
        assertEquals(lStart, lFrame.getStartDate());
        // A frame built from two dates gives its length in seconds in the first span: 7 × 24 ×
        // 3600 = 604800.
        assertEquals(new TimeSpan(TimeUnit.SECOND, 7 * 24 * 3600),
                DateUtilities.createTimeFrame(lStart, lLater).getTimeSpan()[0]);
    }
}
