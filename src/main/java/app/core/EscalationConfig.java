package app.core;

import java.util.List;

/**
 * The SOS escalation settings as api_sos_escalation.php (action=get) returns them, handed to the
 * screen by SosEscalationAction kind 0: the default steps, whether the user's own steps were
 * loaded, how many contacts a step reaches (contact_count) and the steps themselves (seconds).
 */
public final class EscalationConfig {
    public final List<Integer> defaults;
    public final boolean loaded;
    public final int slotCount;
    public final List<Integer> slots;

    public EscalationConfig(List<Integer> defaults, boolean loaded, int slotCount, List<Integer> slots) {
        this.defaults = defaults;
        this.loaded = loaded;
        this.slotCount = slotCount;
        this.slots = slots;
    }
}
