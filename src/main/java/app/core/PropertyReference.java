/*
 * Abstract base for property references that passes the receiver, owner type, property name,
 * signature and int argument unchanged to CallableReferenceBase.
 */
package app.core;

public abstract class PropertyReference extends CallableReferenceBase {
    public PropertyReference(Object receiver, Class ownerType, String propertyName, String signature, int i) {
        super(receiver, ownerType, propertyName, signature, i);
    }
}
