package app.core;

/**
 * Records the tapped answer for one quiz question, moves on to the next question and redraws the
 * card; the answers are only sent once the last question is done (OptionSelectAction kind 1).
 */
public final class QuizAnswerAction implements ValueTransform {
    public final int kind;
    public final AdState state;
    public final int questionIndex;
    public final int answerIdx;
    public final GroupStateHost host;

    public QuizAnswerAction(AdState state, int questionIndex, int answerIdx, GroupStateHost host, int kind) {
        this.kind = kind;
        this.state = state;
        this.questionIndex = questionIndex;
        this.answerIdx = answerIdx;
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        AdState state = this.state;
        state.quizAnswers.put(this.questionIndex, this.answerIdx);
        state.quizIndex = this.questionIndex + 1;
        GameCardRenderer.renderCard(this.host.layout, state);
        return UnitValue.INSTANCE;
    }
}
