/*
 * Abstract base for nodes that render themselves as text through describe(); appendTo and clone
 * are built on top of that. When the class loads, a static block fills the shared classSet with
 * the Class objects of String and the eight java.lang wrapper types, so other code can test a
 * class against that set. A lookup failure there is passed to ViewActionDispatcher as an internal
 * error.
 */
package app.core;

import java.io.Serializable;
import java.util.HashSet;

public abstract class BaseTextNode implements Serializable, Cloneable {
    public static final HashSet classSet = new HashSet(10);
    public static final String[] primitiveNames = {"String", "Character", "Boolean", "Byte", "Short", "Integer", "Long", "Float", "Double"};

    public abstract String describe();

    static {
        try {
            int n = 0;
            while (true) {
                String[] strArr = primitiveNames;
                if (n >= strArr.length) {
                    break;
                }
                // Each short name is prefixed to a full name, e.g. "Integer" becomes
                // "java.lang.Integer", so all nine names resolve as core classes.
                classSet.add(Class.forName("java.lang." + strArr[n]));
                n++;
            }
        } catch (ClassNotFoundException e) {
            ViewActionDispatcher.throwRuntimeWrapped("Internal error", e);
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone() returns a shallow field copy and
            // the catch is not reached for subclasses.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowHelper.throwRuntime("Internal error");
            return null;
        }
    }

    public StringBuilder appendTo(StringBuilder sb) {
        sb.append(describe());
        return sb;
    }
}
