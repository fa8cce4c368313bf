/*
 * Covers zero, ordinary values, dropped leftover milliseconds (5999 gives 00:05) and minutes past
 * 59.
 */
package com.zenlarex.anivar;

import static org.junit.Assert.assertEquals;

import com.zenlarex.anivar.Utility.TimeFormatter;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void formatsPaddedMinutesAndSecondsPastAnHour() {
        assertEquals("00:00", TimeFormatter.format(0));
        assertEquals("03:35", TimeFormatter.format(215000));
        assertEquals("00:05", TimeFormatter.format(5999));
        // 3723000 ms is 3723 s: 62 minutes and 3 seconds.
        assertEquals("62:03", TimeFormatter.format(3723000));
    }
}
