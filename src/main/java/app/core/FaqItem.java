/*
 * Holds one question and answer pair as a value: equality and the hash use both texts, and
 * toString shows both.
 */
package app.core;

public final class FaqItem {
    public final String answer;
    public final String question;

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FaqItem) {
                FaqItem faqItem = (FaqItem) other;
                // Both fields must be non-null, since equals and hashCode call methods on them.
                if (this.question.equals(faqItem.question) && this.answer.equals(faqItem.answer)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Question hash times 31 plus answer hash, so equal pairs always hash alike.
        return this.answer.hashCode() + (this.question.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ViewUtils.concatFive("FaqItem(question=", this.question, ", answer=", this.answer, ")");
    }
}
