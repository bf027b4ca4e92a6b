/*
 * Reads form fields and turns them into a ComposeRequest, or shows a toast and returns null when
 * the input fails validation. The constructor chosen fixes mode. Mode 0 reads one title plus a
 * list of answer fields. Mode 1 reads a list of questions, each with its options and a selected
 * option, and encodes them as JSON. Every field's text is trimmed, and a missing Editable counts
 * as empty.
 */
package app.core;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.CollectionSizes;
import kotlin.collections.CollectionsKt;

public final class SubmitTask implements Action {
    /**
     * Picks the branch in invoke: the first constructor sets 0 and the second sets 1, and nothing
     * else assigns it.
     */
    public final int mode;
    public final EditText titleField;
    /**
     * Holds EditorViews in mode 0 and InputViews in mode 1, and the casts in invoke rely on this.
     */
    public final ArrayList rows;
    public final Activity host;

    /**
     * Mode 0 constructor. Its argument order differs from the mode 1 constructor, and that order
     * is what tells the two apart.
     */
    public SubmitTask(EditText titleField, ArrayList rows, Activity host) {
        this.mode = 0;
        this.titleField = titleField;
        this.rows = rows;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        try {
            String titleString;
            switch (this.mode) {
                case 0: {
                    Editable titleText = this.titleField.getText();
                    titleString = titleText != null ? titleText.toString() : null;
                    if (titleString == null) {
                        titleString = "";
                    }
                    String title = StringsKt.trim(titleString).toString();
                    ArrayList rowList = this.rows;
                    ArrayList answers = new ArrayList(CollectionSizes.collectionSizeOrDefault(rowList, 10));
                    Iterator rowIterator = rowList.iterator();
                    while (rowIterator.hasNext()) {
                        Editable answerText = ((EditorViews) rowIterator.next()).input.getText();
                        String answerString = answerText != null ? answerText.toString() : null;
                        if (answerString == null) {
                            answerString = "";
                        }
                        answers.add(StringsKt.trim(answerString).toString());
                    }
                    // Blank answers are dropped before counting, so empty rows neither count
                    // toward the minimum nor reach the request.
                    ArrayList filledAnswers = new ArrayList();
                    Iterator answerIterator = answers.iterator();
                    while (answerIterator.hasNext()) {
                        Object answer = answerIterator.next();
                        if (((String) answer).length() > 0) {
                            filledAnswers.add(answer);
                        }
                    }
                    // Exact duplicates collapse, keeping first-seen order, while answers that
                    // differ only in case both stay. The inputs Yes, empty, Yes, No give [Yes,
                    // No].
                    List distinctAnswers = CollectionsKt.toList(CollectionsKt.toSet(filledAnswers));
                    // The title is checked before the answer count, so an empty title shows its
                    // own toast even when the answers are also too few.
                    if (title.length() == 0) {
                        ViewUtils.showToast(this.host, 2131959735, this.host);
                        return null;
                    }
                    if (distinctAnswers.size() < 2) {
                        ViewUtils.showToast(this.host, 2131959734, this.host);
                        return null;
                    }
                    return new ComposeRequest(title, distinctAnswers, null, null, null);
                }
                default: {
                    JSONArray questions = new JSONArray();
                    ArrayList questionRows = this.rows;
                    // An empty row list starts out invalid, because the question loop would not
                    // run to flag it.
                    boolean invalid = questionRows.isEmpty();
                    Iterator rowIterator = questionRows.iterator();
                    while (rowIterator.hasNext()) {
                        Object next = rowIterator.next();
                        InputViews row = (InputViews) next;
                        Editable questionText = row.input.getText();
                        String questionString = questionText != null ? questionText.toString() : null;
                        if (questionString == null) {
                            questionString = "";
                        }
                        String question = StringsKt.trim(questionString).toString();
                        JSONArray answers = new JSONArray();
                        // Holds the lowercased options of one question, so options that differ
                        // only in case count as duplicates.
                        HashSet seen = new HashSet();
                        // Position of the selected option within the compacted answers array, not
                        // within row.items. It stays -1 if the selected option is empty or
                        // selectedIndex matches no option.
                        int correctIndex = -1;
                        int index = 0;
                        for (Object option : row.items) {
                            int nextIndex = index + 1;
                            // index only goes negative after int overflow, which is reported
                            // instead of carrying on.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Editable optionText = ((LabeledInput) option).edit.getText();
                            String optionString = optionText != null ? optionText.toString() : null;
                            if (optionString == null) {
                                optionString = "";
                            }
                            String answer = StringsKt.trim(optionString).toString();
                            if (answer.length() == 0) {
                                // the selected answer must not be empty
                                if (index == row.selectedIndex) {
                                    invalid = true;
                                }
                            } else {
                                String lowerCase = answer.toLowerCase(Locale.ROOT);
                                // A duplicate marks the whole form invalid, but the answer is
                                // still added below, so JSON is still built for every row.
                                if (!seen.add(lowerCase)) {
                                    invalid = true;
                                }
                                if (index == row.selectedIndex) {
                                    // Read before put, so it equals the position the answer gets.
                                    // Options A, empty, B with selectedIndex 2 yield answers [A,
                                    // B] and correctIndex 1.
                                    correctIndex = answers.length();
                                }
                                answers.put(answer);
                            }
                            index = nextIndex;
                        }
                        // Each question needs text, at least two non-empty options and a non-empty
                        // selected option.
                        if (question.length() == 0 || answers.length() < 2 || correctIndex < 0) {
                            invalid = true;
                        }
                        // t is the question text, a the answer array and c the correct index into
                        // a.
                        questions.put(new JSONObject().put("t", question).put("a", answers).put("c", correctIndex));
                    }
                    // Validation is reported once, after all rows, with one toast that does not
                    // say which row failed.
                    if (invalid) {
                        ViewUtils.showToast(this.host, 2131959720, this.host);
                        return null;
                    }
                    // Unlike mode 0, this mode does not check the title, so an empty title passes.
                    Editable titleText = this.titleField.getText();
                    if (titleText != null) {
                        titleString = titleText.toString();
                    } else {
                        titleString = null;
                    }
                    if (titleString == null) {
                        titleString = "";
                    }
                    // All questions go out as one serialized JSON string under the key questions,
                    // with the answer list slot left null.
                    return new ComposeRequest(StringsKt.trim(titleString).toString(), null, null, null, CollectionsKt.listOf(new ValuePair("questions", questions.toString())));
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public SubmitTask(ArrayList rows, Activity host, EditText titleField) {
        this.mode = 1;
        this.rows = rows;
        this.host = host;
        this.titleField = titleField;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
