/*
 * Value record for one named check, holding whether it passed and a detail message, with
 * field-based equality, hashing and string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TestResult {
    public final String detail;
    public final boolean passed;
    public final String name;

    /**
     * Only detail is checked here; a null detail throws NullPointerException at construction.
     */
    public TestResult(String name, String detail, boolean passed) {
        detail.getClass();
        this.name = name;
        this.passed = passed;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestResult)) {
            return false;
        }
        TestResult testResult = (TestResult) obj;
        return this.name.equals(testResult.name) && this.passed == testResult.passed && Intrinsics.areEqual(this.detail, testResult.detail);
    }

    @Override
    public final int hashCode() {
        // The hash mixes name, passed and detail, the same three fields that equals compares.
        return this.detail.hashCode() + CommonUtils.hashBoolean(this.name.hashCode() * 31, 31, this.passed);
    }

    @Override
    public final String toString() {
        return ViewUtils.finishBuilder(new StringBuilder("TestResult(name=").append(this.name).append(", passed=").append(this.passed).append(", detail="), this.detail, ")");
    }
}
