/*
 * Final subclass that only passes a Scope and a Callback to ResumeBase.
 */
package app.core;

public final class ResumeContinuation9 extends ResumeBase {

	public ResumeContinuation9(Scope scope, Callback callback) {
		super(scope, callback);
	}

}
