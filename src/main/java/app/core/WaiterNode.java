package app.core;

public final class WaiterNode {
    /**
     * Shared sentinel built with the no-thread constructor.
     */
    public static final WaiterNode NONE = new WaiterNode(0);
    public volatile Thread waiter;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Stores the constructing thread as this node's waiter.
        FieldTarget.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    // Creates a node without a waiting thread
    public WaiterNode(int i) {
    }
}
