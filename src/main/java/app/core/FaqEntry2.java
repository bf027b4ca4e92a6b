/*
 * A question-and-answer pair with value equality; toString prints it under the name FaqEntry.
 */
package app.core;

public final class FaqEntry2 {

    public final String question;

    public final String answer;

    /**
     * No null checks are made here, but equals and hashCode call methods on both strings, so both
     * must be non-null.
     */
    public FaqEntry2(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof FaqEntry2)) {
                return false;
            }

            FaqEntry2 e2 = (FaqEntry2) o;
            if (!this.question.equals(e2.question) || !this.answer.equals(e2.answer)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // 31 * question hash + answer hash, so swapping question and answer generally changes the
        // hash.
        int r = this.question.hashCode() * 31;
        return this.answer.hashCode() + r;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FaqEntry(question=");
        sb.append(this.question);
        sb.append(", answer=");
        sb.append(this.answer);
        sb.append(")");
        return sb.toString();
    }
}
