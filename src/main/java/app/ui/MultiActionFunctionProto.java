package app.ui;

/**
 * Case 4 of MultiActionFunction.invoke(), moved out unchanged (selector payload passed in): merged
 * protobuf-lite builder code (a GeneratedMessageLite builder wrapped in SourceWrapper).
 * protobuf-javalite is not a dependency of the app and nothing creates that kind. Left out of the
 * build.
 */
final class MultiActionFunctionProto {
    private MultiActionFunctionProto() {
    }

    static Object invoke(Object payload) {
                try {
                    SourceHolder n = (SourceHolder) payload;
                    return new SourceWrapper(n.source);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
    }
}
