/*
 * Holds one question and answer pair, with value equality over both strings.
 */
package app.core;

public final class FaqEntry {
    public final String answer;
    public final String question;

    public FaqEntry(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final boolean equals(Object other) {
        // Two entries are equal only when both question and answer match.
        if (this != other) {
            return (other instanceof FaqEntry) && this.question.equals(((FaqEntry) other).question) && this.answer.equals(((FaqEntry) other).answer);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as question.hashCode() * 31 + answer.hashCode(), so equal entries
        // hash alike.
        int result = this.question.hashCode();
        return (result * 31) + this.answer.hashCode();
    }

    @Override
    public final String toString() {
        return "LexikonFaq(question=" + this.question + ", answer=" + this.answer + ")";
    }
}
