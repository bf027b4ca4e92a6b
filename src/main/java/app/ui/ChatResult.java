package app.ui;

import kotlin.jvm.functions.Function3;

/** A three-argument callback: stands for Kotlin's (A, B, C) -> R function type (Function3). */
public interface ChatResult extends Function3 {
}
