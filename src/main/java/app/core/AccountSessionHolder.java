/*
 * Thin final subclass of BaseItem that adds nothing of its own and passes its RequestArgs argument
 * straight to the base constructor.
 */
package app.core;

public final class AccountSessionHolder extends BaseItem {
    public AccountSessionHolder(RequestArgs function0) {
        super(function0);
    }
}
