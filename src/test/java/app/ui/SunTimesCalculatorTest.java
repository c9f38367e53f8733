/*
 * Checks SunTimesCalculator at one fixed instant at midday UTC. A mid-northern position rises
 * before 06:00 UTC and sets at or after 19:00 UTC with polarState 0, and the night before that
 * instant is state 1. Positions at latitudes -85 and 85 report -1 for the time that does not
 * occur.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class SunTimesCalculatorTest {
    private static final long JUNE_21_2024_NOON_UTC = 1718971200000L;

    /**
     * Reads the hour in UTC, so the assertions do not depend on the machine's time zone.
     */
    private static int utcHour(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void summerDayInBerlinRisesInTheMorningAndSetsInTheEvening() {
        SunTimesCalculator calculator = new SunTimesCalculator();
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC, 52.5, 13.4);
        assertTrue(utcHour(calculator.sunriseMillis) < 6);
        assertTrue(utcHour(calculator.sunsetMillis) >= 19);
        assertEquals(0, calculator.polarState);
    }

    @Test
    public void nightBeforeSunriseIsState1() {
        SunTimesCalculator calculator = new SunTimesCalculator();
        // Eleven hours before midday UTC the sun is still below the horizon at that position,
        // which the calculator reports as state 1.
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC - 11 * 3600000L, 52.5, 13.4);
        assertEquals(1, calculator.polarState);
    }

    @Test
    public void polarNightAndPolarDayHaveNoTimes() {
        SunTimesCalculator calculator = new SunTimesCalculator();
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC, -85, 0);
        assertEquals(1, calculator.polarState);
        assertEquals(-1L, calculator.sunriseMillis);
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC, 85, 0);
        assertEquals(0, calculator.polarState);
        assertEquals(-1L, calculator.sunsetMillis);
    }
}
