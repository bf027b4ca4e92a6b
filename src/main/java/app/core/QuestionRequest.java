/*
 * Immutable value object of eight fields, with equals, hashCode and toString built from them.
 * equals compares every field, using == for the primitives and equals for the strings. hashCode
 * draws on the same eight fields through helper combiners, starting from id and ending by adding
 * the hash of detail.
 */
package app.core;

public final class QuestionRequest {
    public final int id;
    public final String question;
    public final String place;
    public final String answers;
    public final int mine;
    public final boolean named;
    public final String label;
    public final String detail;

    /**
     * Parameter order differs from field order: the two ints come first and the boolean named
     * comes last, so new QuestionRequest(5, 0, ...) sets id 5 and mine 0.
     */
    public QuestionRequest(int id, int mine, String question, String place, String answers,
            String label, String detail, boolean named) {
        this.id = id;
        this.question = question;
        this.place = place;
        this.answers = answers;
        this.mine = mine;
        this.named = named;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof QuestionRequest) {
            QuestionRequest questionRequest = (QuestionRequest)obj;
            // Every field takes part, including label and detail, so objects that differ only in
            // display text are not equal.
            return this.id == questionRequest.id
                    && this.question.equals(questionRequest.question)
                    && this.place.equals(questionRequest.place)
                    && this.answers.equals(questionRequest.answers)
                    && this.mine == questionRequest.mine
                    && this.named == questionRequest.named
                    && this.label.equals(questionRequest.label)
                    && this.detail.equals(questionRequest.detail);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order id, question, place, answers, mine, named, label, with 31
        // passed as the multiplier at each step, and the hash of detail is added last.
        return detail.hashCode()
                + HashUtils.combine(
                        CommonUtils.hashBoolean(
                                HashUtils.combineInt(
                                        mine,
                                        HashUtils.combine(
                                                HashUtils.combine(
                                                        HashUtils.combine(
                                                                Integer.hashCode(id)
                                                                        * 31,
                                                                31,
                                                                question),
                                                        31,
                                                        place),
                                                31,
                                                answers),
                                        31),
                                31,
                                named),
                        31,
                        label);
    }

    @Override
    public String toString() {
        // The text starts with "Req(id=" and is assembled through helper calls that each take the
        // builder along with field values and label strings.
        StringBuilder answerBuilder = ToStringHelpers.builderWith(
                id, "Req(id=", ", question=", question, ", place=");
        ToStringHelpers.appendFields(
                answerBuilder, place, "", answers, ", answers=");
        HashUtils.appendIntAndBoolean(
                mine, ", mine=", ", name=", answerBuilder, named);
        return ToStringHelpers.appendFieldsAndClose(
                answerBuilder, label, "", detail, ")");
    }
}
