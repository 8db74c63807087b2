/*
 * Builds a collection of six states that differ only in id and name, and uses initMetricState to
 * set the value range of the four graded states. The tests then check which state fromValue picks
 * for values at and around each bound. States 4 and 5, Unknown and Powered Off, never get a range.
 * The tests expect Unknown for values outside every range and for -1 or null, and Powered Off for
 * -2.
 */
package com.galvarex.alive.vm.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 * Which metric value falls in which state band, with the bounds VMUtils sets from the badge
 * thresholds (warning, immediate, critical).
 */
public class MetricStateTest {

    /**
     * Index i is both the state's id and its position; the first argument of initMetricState picks
     * a state by this index.
     */
    private static final String[] NAMES = {"Good", "Abnormal", "Degraded", "Bad", "Unknown", "Powered Off"};

    private static MetricStateCollection collection(MetricType metricType) {
        MetricState[] states = new MetricState[6];
        for (int i = 0; i < states.length; i++) {
            // Every state gets the same colour and zeros for the remaining numbers, so only the
            // names tell them apart in the checks.
            states[i] = new MetricState(i, NAMES[i], Color.GRAY, "grey", 0, 0, false);
        }
        return new MetricStateCollection(states, metricType);
    }

    private static String stateOf(MetricStateCollection collection, Integer value) {
        return collection.fromValue(value).getState();
    }

    @Test
    public void moreIsBadBandsIncludeBothBounds() {
        // Fault thresholds 25, 50, 75: Good 0-24, Abnormal 25-49, Degraded 50-74, Bad 75 and up.
        MetricStateCollection faults = collection(MetricType.FAULTS);
        faults.initMetricState(0, 0, 24, false);
        faults.initMetricState(1, 25, 49, false);
        faults.initMetricState(2, 50, 74, false);
        // Integer.MAX_VALUE closes the top band, so any count from 75 up, such as 5000, is Bad.
        faults.initMetricState(3, 75, Integer.MAX_VALUE, false);
        assertEquals("Good", stateOf(faults, 0));
        assertEquals("Good", stateOf(faults, 24));
        assertEquals("Abnormal", stateOf(faults, 25));
        assertEquals("Abnormal", stateOf(faults, 49));
        assertEquals("Degraded", stateOf(faults, 50));
        assertEquals("Bad", stateOf(faults, 75));
        assertEquals("Bad", stateOf(faults, 5000));
    }

    @Test
    public void lessIsBadBandsIncludeBothBounds() {
        // Health thresholds 75, 50, 25: Good 76-100, Abnormal 51-75, Degraded 26-50, Bad 0-25.
        MetricStateCollection health = collection(MetricType.HEALTH);
        health.initMetricState(0, 76, 100, false);
        health.initMetricState(1, 51, 75, false);
        health.initMetricState(2, 26, 50, false);
        health.initMetricState(3, 0, 25, false);
        assertEquals("Good", stateOf(health, 100));
        assertEquals("Good", stateOf(health, 76));
        assertEquals("Abnormal", stateOf(health, 75));
        assertEquals("Degraded", stateOf(health, 26));
        assertEquals("Bad", stateOf(health, 25));
        assertEquals("Bad", stateOf(health, 0));
        // 101 lies above the Good band and inside no range, so it gives Unknown.
        assertEquals("Unknown", stateOf(health, 101));
    }

    @Test
    public void codesAndMissingValuesGiveUnknownOrPoweredOff() {
        MetricStateCollection health = collection(MetricType.HEALTH);
        health.initMetricState(0, 76, 100, false);
        // Only two bands are set here, and the special codes must still map to their states.
        health.initMetricState(3, 0, 25, false);
        assertEquals("Unknown", stateOf(health, -1));
        assertEquals("Powered Off", stateOf(health, -2));
        assertEquals("Unknown", stateOf(health, null));
    }

    @Test
    public void disabledBandIsTakenByItsNeighbour() {
        // Abnormal switched off: Good stretches over 25-49.
        MetricStateCollection faults = collection(MetricType.FAULTS);
        faults.initMetricState(0, 0, 24, false);
        // The true flag is the only change from the first test, and the band that takes over the
        // range is the better state, Good, not Degraded.
        faults.initMetricState(1, 25, 49, true);
        faults.initMetricState(2, 50, 74, false);
        faults.initMetricState(3, 75, Integer.MAX_VALUE, false);
        assertEquals("Good", stateOf(faults, 30));
        assertEquals("Degraded", stateOf(faults, 50));
    }
}
