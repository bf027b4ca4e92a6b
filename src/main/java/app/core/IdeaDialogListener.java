package app.core;

import me.velrator.friendstime.IdeasActivity;

/**
 * The delete choice of an idea: kind 0 from the author's prompt, kind 1 from the admin dialog;
 * both delete the idea, after which the list reloads.
 */
public final class IdeaDialogListener implements Action {
    public final IdeasActivity activity;
    public final IdeaRow idea;
    public final int kind;

    public IdeaDialogListener(IdeasActivity activity, IdeaRow idea, int kind) {
        this.activity = activity;
        this.idea = idea;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.deleteIdea(idea);
        return UnitValue.INSTANCE;
    }
}
