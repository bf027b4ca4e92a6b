/*
 * A concrete AbstractHandler with no members of its own, so all its behaviour comes from
 * AbstractHandler.
 */
package app.core;

public final class DefaultTaskHandler extends AbstractHandler {

}
