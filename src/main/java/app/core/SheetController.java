/*
 * Presents a coroutine as a DeferredValue. await delegates to awaitResult, and awaitClause wraps
 * this object with the block and await function singletons after passing each one with 3 to
 * AppUtils4.checkFunctionArity.
 */
package app.core;

public class SheetController extends CoroutineBase implements DeferredValue {
    @Override
    public final Object await(ResumeHandle continuation) {
        return awaitResult(continuation);
    }

    @Override
    public final TaggedHolder awaitClause() {
        BlockFunction blockFunction = BlockFunction.INSTANCE;
        AppUtils4.checkFunctionArity(3, blockFunction);
        AwaitFunction awaitFunction = AwaitFunction.INSTANCE;
        AppUtils4.checkFunctionArity(3, awaitFunction);
        // Each call builds a new holder around the same two singletons.
        return new TaggedHolder(this, blockFunction, awaitFunction, null, 17);
    }

    public SheetController(ContextChain contextChain, boolean z) {
        super(contextChain, z);
    }
}
