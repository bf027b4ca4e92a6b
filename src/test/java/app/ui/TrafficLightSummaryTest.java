package app.ui;

import static org.junit.Assert.assertEquals;

import app.core.TrafficColor;

import org.junit.Test;

/** The overall light of a status summary: the worst colour that has any entry. */
public class TrafficLightSummaryTest {
    @Test
    public void worstPresentColourWins() {
        assertEquals(TrafficColor.ROT, new TrafficLightSummary(5, 3, 1, 2).overallColor());
        assertEquals(TrafficColor.GELB, new TrafficLightSummary(5, 1, 0, 2).overallColor());
        assertEquals(TrafficColor.GRUEN, new TrafficLightSummary(1, 0, 0, 9).overallColor());
        assertEquals(TrafficColor.GRAU, new TrafficLightSummary(0, 0, 0, 0).overallColor());
    }
}
