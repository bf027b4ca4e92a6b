/*
 * Writes delta minus one into one of the item's two index fields, then re-renders the item's card
 * into the owner's layout. Kinds 0 and 1 write quizIndex; kind 2 and any other kind write
 * matchIndex.
 */
package app.core;

import android.os.Handler;

/**
 * Stores {@code delta - 1} in one of the item's counters and re-renders its card;
 * kinds 0 and 1 set the timer ticks, the others the pending ticks.
 */
public final class CounterUpdateTask implements Action {

    public final int kind;
    public final AdState item;
    public final GroupStateHost owner;
    public final int delta;

    public CounterUpdateTask(AdState item, int delta, GroupStateHost owner, int kind) {
        this.kind = kind;
        this.item = item;
        this.delta = delta;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The stored value is one below delta, for example delta 1 stores 0. It is computed before
        // the switch, so every kind stores the same number.
        int d = delta - 1;
        switch (kind) {
            case 0: item.quizIndex = d; Handler h1 = GameCardRenderer.mainHandler; GameCardRenderer.renderCard(owner.layout, item); return UnitValue.INSTANCE;
            case 1: item.quizIndex = d; Handler h2 = GameCardRenderer.mainHandler; GameCardRenderer.renderCard(owner.layout, item); return UnitValue.INSTANCE;
            case 2: item.matchIndex = d; Handler h3 = GameCardRenderer.mainHandler; GameCardRenderer.renderCard(owner.layout, item); return UnitValue.INSTANCE;
            default: item.matchIndex = d; Handler h4 = GameCardRenderer.mainHandler; GameCardRenderer.renderCard(owner.layout, item); return UnitValue.INSTANCE;
        }
    }
}
