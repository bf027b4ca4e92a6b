/*
 * Abstract class extending ApiBase without adding any members or behaviour.
 */
package app.core;

public abstract class BaseLayer extends ApiBase {
}
