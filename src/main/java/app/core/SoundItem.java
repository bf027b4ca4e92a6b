package app.core;

import java.util.ArrayList;

/**
 * A sound of the sound library (DispatchTask7): id, name, its group, the file url, its haptic
 * pattern and the slots it is active in. SoundChoiceAdapter reads the group name as description,
 * the url as source (null when there is none) and the "user" group as user-provided.
 */
public final class SoundItem {
    public final String id;
    public final String name;
    public final String group;
    public final String groupName;
    public final String url;
    public final HapticPattern haptics;
    public final ArrayList activeSlots;
    public final String description;
    public final String source;
    public final boolean userProvided;

    public SoundItem(String id, String name, String group, String groupName, String url, HapticPattern haptics,
                     ArrayList activeSlots) {
        this.id = id;
        this.name = name;
        this.group = group;
        this.groupName = groupName;
        this.url = url;
        this.haptics = haptics;
        this.activeSlots = activeSlots;
        this.description = groupName;
        this.source = url == null || url.trim().isEmpty() ? null : url;
        this.userProvided = "user".equals(group);
    }
}
