package app.core;

import android.view.View;

import org.json.JSONArray;

/**
 * Kind 0 picks a statement of the lie game and redraws the card, which enables its submit
 * button. Kind 1 submits the quiz: one answer index per question in question order, -1 for a
 * question left open; a successful send resets the quiz paging (SelectionResetAction kind 1).
 */
public final class OptionSelectAction implements ValueTransform {
    public final int kind;
    public final AdState state;
    /** Kind 0: the picked statement's idx; kind 1: the number of questions. */
    public final int index;
    public final GroupStateHost host;

    public OptionSelectAction(AdState state, int statementIdx, GroupStateHost host) {
        this.kind = 0;
        this.state = state;
        this.index = statementIdx;
        this.host = host;
    }

    public OptionSelectAction(int total, AdState state, GroupStateHost host) {
        this.kind = 1;
        this.state = state;
        this.index = total;
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        AdState state = this.state;
        GroupStateHost host = this.host;
        if (this.kind == 0) {
            state.selectedChoice = this.index;
            GameCardRenderer.renderCard(host.layout, state);
            return UnitValue.INSTANCE;
        }
        JSONArray answers = new JSONArray();
        for (int i = 0; i < this.index; i++) {
            Integer answer = state.quizAnswers.get(i);
            answers.put(answer != null ? answer.intValue() : -1);
        }
        GameCardRenderer.disableAndInvoke(host, (View) value, new SelectionResetAction(state, 1),
                new CallbackDispatcher14(host, answers, 27));
        return UnitValue.INSTANCE;
    }
}
