/*
 * Computes, for one instant and place, the two times at which the sun crosses an altitude of -6
 * degrees and writes them into sunriseMillis and sunsetMillis. It sets polarState to 1 when the
 * sun is below that altitude at the instant and to 0 when it is above. Results live in mutable
 * fields, so callers read them right after computeSunTimes returns.
 */
package app.ui;

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public long sunriseMillis;
    public long sunsetMillis;
    public int polarState;

    public final void computeSunTimes(long timestampMillis, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float days = (timestampMillis - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeFraction = -longitude / 360.0;
        // Rounds to the nearest whole cycle for this longitude. For example, at longitude 0 and
        // days = 100.4 it gives round(100.3991) + 0.0009 = 100.0009.
        double cycle = Math.round(days - 0.0009F - longitudeFraction) + 0.0009F + longitudeFraction;
        double approxTransit = Math.sin(anomaly) * 0.0053 + cycle;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + approxTransit;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        // sun altitude of -6 degrees
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        // This is the cosine of the hour angle at which the sun reaches the -6 degree altitude;
        // outside the range -1..1 no such crossing exists that day.
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // At or above 1 the sun stays below the altitude all day, so both times are -1 and
        // polarState is 1.
        if (cosHourAngle >= 1.0) {
            polarState = 1;
            sunriseMillis = -1L;
            sunsetMillis = -1L;
            return;
        }
        // At or below -1 the sun stays above the altitude all day, so both times are -1 and
        // polarState is 0.
        if (cosHourAngle <= -1.0) {
            polarState = 0;
            sunriseMillis = -1L;
            sunsetMillis = -1L;
            return;
        }
        // Dividing the hour angle in radians by 2π turns it into a fraction of a day. For example,
        // π/2 gives 0.25, placing the crossings six hours either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        // Day counts convert back to epoch milliseconds at 8.64E07 ms per day, plus the same
        // reference instant that was subtracted at the start.
        sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        // polarState is 0 only when the instant lies strictly between the two crossings;
        // otherwise, including exactly at a crossing, it is 1.
        if ((sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L) > timestampMillis && sunriseMillis < timestampMillis) {
            polarState = 0;
            return;
        }
        polarState = 1;
    }
}
