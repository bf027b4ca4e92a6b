package app.core;

/**
 * The default of MultiTypeHelper.convert() moved out unchanged: a merged LiveKit protobuf list
 * converter (wire number to the enum StatusKind, UNRECOGNIZED for unknown numbers). StatusKind
 * exists nowhere and nothing in the tree converts with a kind other than 2 or 3. Left out of the
 * build.
 */
final class MultiTypeHelperStatus {
    private MultiTypeHelperStatus() {
    }

    static Object convert(Object obj) {
        Integer code = (Integer) obj;
        StatusKind forNumber = StatusKind.forNumber(code);
        StatusKind status = forNumber == null ? StatusKind.UNRECOGNIZED : forNumber;
        return status;
    }
}
