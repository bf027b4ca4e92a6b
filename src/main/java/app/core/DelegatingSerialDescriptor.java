/*
 * Wraps a SerialDescriptor and forwards each SerialDescriptor call to it, either to a descriptor
 * given up front (mode 1) or to one produced by an Action through a LazyValue (mode 0). Every
 * method switches on mode, and delegate holds a different type in each mode, so the two must
 * always agree. A few answers do not come from the wrapped descriptor: in mode 0, isNullable and
 * isInline are false and getAnnotations is an empty list, and in mode 1, getSerialName is a fixed
 * name.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

public final class DelegatingSerialDescriptor implements SerialDescriptor {
    
    /**
     * 0 means delegate is a LazyValue and 1 means it is the SerialDescriptor itself; any other
     * value would take the mode 1 branches.
     */
    public final int mode;

    public final Object delegate;
    
    public DelegatingSerialDescriptor(SerialDescriptor delegate) {
        this.mode = 1;
        this.delegate = delegate;
    }
    
    // The descriptor is created lazily on first access
    public DelegatingSerialDescriptor(Action descriptorFactory) {
        this.mode = 0;
        this.delegate = new LazyValue(descriptorFactory::invoke);
    }
    
    /**
     * Only valid in mode 0; in mode 1 the LazyValue cast throws ClassCastException. Mode 0
     * branches reach the wrapped descriptor only through this method.
     */
    public SerialDescriptor getDescriptor() {
        return (SerialDescriptor) ((LazyValue) delegate).getValue();
    }
    
    @Override
    public final boolean isNullable() {
        switch (mode) {
            case 0: return false;
            default: return ((SerialDescriptor) delegate).isNullable();
        }
    }
    
    @Override
    public final int getElementIndex(String name) {
        switch (mode) {
            case 0: return getDescriptor().getElementIndex(name);
            default: return ((SerialDescriptor) delegate).getElementIndex(name);
        }
    }
    
    @Override
    public final SerialKind getKind() {
        switch (mode) {
            case 0: return getDescriptor().getKind();
            default: return ((SerialDescriptor) delegate).getKind();
        }
    }
    
    @Override
    public final int getElementsCount() {
        switch (mode) {
            case 0: return getDescriptor().getElementsCount();
            default: return ((SerialDescriptor) delegate).getElementsCount();
        }
    }
    
    @Override
    public final String getElementName(int index) {
        switch (mode) {
            case 0: return getDescriptor().getElementName(index);
            default: return ((SerialDescriptor) delegate).getElementName(index);
        }
    }
    
    @Override
    public final List getElementAnnotations(int index) {
        switch (mode) {
            case 0: return getDescriptor().getElementAnnotations(index);
            default: return ((SerialDescriptor) delegate).getElementAnnotations(index);
        }
    }
    
    @Override
    public final List getAnnotations() {
        switch (mode) {
            case 0: return EmptyCollections.LIST;
            default: return ((SerialDescriptor) delegate).getAnnotations();
        }
    }
    
    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        switch (mode) {
            case 0: return getDescriptor().getElementDescriptor(index);
            default: return ((SerialDescriptor) delegate).getElementDescriptor(index);
        }
    }
    
    @Override
    public final String getSerialName() {
        switch (mode) {
            case 0: return getDescriptor().getSerialName();
            // Mode 1 does not ask the wrapped descriptor for its name; it reports this fixed name
            // instead.
            default: return "kotlinx.coroutines.flow.MutableStateFlow";
        }
    }
    
    @Override
    public final boolean isInline() {
        switch (mode) {
            case 0: return false;
            default: return ((SerialDescriptor) delegate).isInline();
        }
    }
    
    @Override
    public final boolean isElementOptional(int index) {
        switch (mode) {
            case 0: return getDescriptor().isElementOptional(index);
            default: return ((SerialDescriptor) delegate).isElementOptional(index);
        }
    }
}
