/*
 * Abstract holder of an int count and a value. increment adds one through the getter and setter,
 * so a count of 4 becomes 5.
 */
package app.core;

public abstract class MutableCounter {
    public abstract int getCount();

    public abstract void setCount(int count);

    public abstract Object getValue();

    public static void increment(MutableCounter thoroperaView) {
        thoroperaView.setCount(thoroperaView.getCount() + 1);
    }
}
