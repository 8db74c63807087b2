package com.galvarex.alive.common.dataobject;

/**
 * A cursor over the points of a {@link DataPointList}. It starts before the first point;
 * {@link #next()} moves it to the next point, and the getters and {@link #setThreshold} work on the
 * point it is on.
 */
public class DataPoint {

    private final DataPointList list;
    /**
     * Here -1 means before the first point and length() means after the last. Only 0 to length()-1
     * is on a point.
     */
    private int index = -1;

    /**
     * Creates a cursor before the first point of the list.
     */
    DataPoint(DataPointList list) {
        this.list = list;
    }

    /**
     * Moves to the next point; returns false, and stays after the last point, when there is none.
     */
    public boolean next() {
        // The guard stops the index at length(), so calling again after the end keeps returning
        // false and never overflows.
        if (index < list.length()) {
            index++;
        }
        return index < list.length();
    }

    private void checkPosition() {
        // This also rejects reading before next() has first been called.
        if (index < 0 || index >= list.length()) {
            throw new IllegalStateException("The cursor is not on a point");
        }
    }

    /** Returns the time stamp. */
    public long getTimeStamp() {
        checkPosition();
        return list.getTimeStamps()[index];
    }

    /** Returns the value. */
    public double getValue() {
        checkPosition();
        return list.getValues()[index];
    }

    /**
     * Sets the threshold band (lower and upper bound) of the current point in the list.
     */
    public void setThreshold(double lower, double upper) {
        checkPosition();
        // This writes into the list the cursor walks, so every holder of that list sees the band.
        list.setThreshold(index, lower, upper);
    }
}
