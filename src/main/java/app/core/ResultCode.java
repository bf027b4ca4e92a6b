/*
 * Value object holding a single integer result code.
 */
package app.core;

public final class ResultCode extends ValueBase2 {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
