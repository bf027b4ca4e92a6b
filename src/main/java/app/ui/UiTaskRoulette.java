package app.ui;

/**
 * Case 26 of UiTask.run(), moved out unchanged (fields read from the task). It was written for
 * another version of the roulette screen (RouletteEvent exists nowhere); nothing in the tree
 * creates that kind. Left out of the build.
 */
final class UiTaskRoulette {
    private UiTaskRoulette() {
    }

    static void deliverRouletteEvent(UiTask self) {
        ((bx1) self.instance).invoke((RouletteEvent) self.payload);
    }
}
