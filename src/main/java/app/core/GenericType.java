/*
 * Generic type node whose text is the raw name, an opening angle bracket, the argument text and a
 * closing bracket, or only the argument text when rawName is null. Cloning copies the arguments
 * node as well, so the copy does not share it with the original.
 */
package app.core;

public final class GenericType extends ValueBase {

    public AccountAddress arguments;

    public String rawName;

    @Override
    public final String describe() {
        String str;
        String rawName = this.rawName;
        if (rawName != null) {
            str = ViewUtils.join(new StringBuilder(), rawName, "<");
        } else {
            str = "";
        }
        // The argument text is always appended, and ">" is added only when rawName opened a
        // bracket.
        String strConcat = str.concat(this.arguments.describe());
        return this.rawName != null ? strConcat.concat(">") : strConcat;
    }

    @Override
    public final Object clone() {
        GenericType genericType = (GenericType) super.clone();
        BaseTextNode baseTextNode = this.arguments;
        if (baseTextNode != null) {
            // Only a non-null arguments node is cloned; otherwise the copy keeps the field value
            // that super.clone gave it.
            genericType.arguments = (AccountAddress) baseTextNode.clone();
        }
        return genericType;
    }
}
