package app.core;

/**
 * A successful API call carrying the value mapped from the response.
 */
public final class ApiSuccess extends BaseState2 {
    public final Object value;
    public final Object data;

    public ApiSuccess(Object value) {
        this.value = value;
        this.data = value;
    }

    @Override
    public String toString() {
        return "ApiSuccess(value=" + this.value + ")";
    }
}
