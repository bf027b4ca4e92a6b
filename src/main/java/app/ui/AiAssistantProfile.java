package app.ui;

/**
 * One AI assistant profile of the conversation list (ConversationsFragment): the assistant's list
 * id and pin priority (positive = pinned), its profile and owner ids, name, description, update
 * time, answer mode and whether it is switched on. FunctionDispatcher builds the list's item keys
 * from these fields.
 */
public final class AiAssistantProfile {
    public final int id;
    public final int priority;
    public final int profileId;
    public final int ownerId;
    public final String name;
    public final String description;
    public final String updatedAt;
    public final String mode;
    public final boolean enabled;

    public AiAssistantProfile(int id, int priority, int profileId, int ownerId, String name, String description,
            String updatedAt, String mode, boolean enabled) {
        this.id = id;
        this.priority = priority;
        this.profileId = profileId;
        this.ownerId = ownerId;
        this.name = name;
        this.description = description;
        this.updatedAt = updatedAt;
        this.mode = mode;
        this.enabled = enabled;
    }
}
