/*
 * A continuation that stores the resumed result, sets the label's sign bit and calls
 * AppUtils.awaitCloseSuspend again with itself as the continuation.
 */
package app.core;

import app.ui.AppUtils;

public final class SuspendContinuation2 extends InterceptingContinuation {
	public Action upstream;
	public Object result;
	public int label;

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return AppUtils.awaitCloseSuspend(null, null, this);
	}

	public SuspendContinuation2(Continuation2 completion) {
		super(completion);
	}

}
