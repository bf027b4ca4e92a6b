package app.core;

/**
 * Cases 22 and 26 of TaggedClickListener.onClick(), moved out unchanged (the listener's target
 * and payload passed in): written for other versions of two list pickers (SelectableListAdapter,
 * SelectableItem, ChoiceAdapter, Choice exist nowhere); nothing creates those kinds. Left out of
 * the build.
 */
final class TaggedClickListenerOther {
    private TaggedClickListenerOther() {
    }

    static void onClick(int action, Object target, Object payload) {
        switch (action) {
            case 22: {
                final SelectableListAdapter selectableAdapter = (SelectableListAdapter) target;
                final SelectableItem selectableItem = (SelectableItem) payload;
                selectableAdapter.onSelect.invoke(selectableItem);
                break;
            }

            case 26: {
                final ChoiceAdapter choiceAdapter = (ChoiceAdapter) target;
                final Choice choice = (Choice) payload;
                choiceAdapter.onChoice.invoke(choice);
                break;
            }

        }
    }
}
