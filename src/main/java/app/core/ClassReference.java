/*
 * Wraps a java.lang.Class and answers Kotlin-style questions about it. The name methods substitute
 * mapped names for primitives and for arrays of primitives, and the instance test handles listed
 * callback types by their list position and primitives by their boxed class. The static block
 * builds classIds once, and isInstance2 reads that map on every call. equals and hashCode both go
 * through ClassBoxing.boxedClassOf, so they stay consistent with each other.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import app.ui.CollectionSizes;

public final class ClassReference implements ExtendedCallback, TypedProvider {
    /**
     * Maps each class to its position in the static list; it is filled once in the static block
     * and only read afterwards.
     */
    public static final Map classIds;
    public final Class jClass;

    static {
        // Order matters here: a class's index in this list is the number isInstance2 passes to
        // FunctionArity.isFunctionOfArity, for example ValueTransform at index 1 and
        // Arity11Function at index 11.
        Iterable iterable = CollectionUtils2.listOf(new Class[]{Action.class, ValueTransform.class, ResultCallback4.class, TripleParamFunction.class, QuadCallback.class, TypedMarker.class, SixArgFunction.class, SessionCallback3.class, TrackedCallback.class, ActivityHook.class, ListenerSource.class, Arity11Function.class, Arity12Function.class, CombinedSource.class, Arity14Function.class, ObservableCallback.class, Arity16Function.class, Arity17Function.class, ExtendedMarker.class, Arity19Function.class, Arity20Function.class, RangeSpec2.class, RangeBound2.class});
        // Pairs each listed class with its position in the list
        ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
        int index = 0;
        for (Object element : iterable) {
            int next = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into negative values;
            // with 23 entries this never triggers.
            if (index < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            Class elementClass = (Class) element;
            Integer position = index;
            list.add(new ValuePair(elementClass, position));
            index = next;
        }
        classIds = MapUtils.toMap(list);
    }

    public ClassReference(Class cls) {
        cls.getClass();
        this.jClass = cls;
    }

    @Override
    public final Class<?> getType() {
        return this.jClass;
    }

    /**
     * Returns null for anonymous and local classes. For an array whose component is a primitive
     * with a mapped name, it appends Array to that name, and every other array reports
     * kotlin.Array. Non-array classes use the mapped name when there is one and fall back to
     * getCanonicalName otherwise.
     */
    public final String getQualifiedName() {
        Class cls = this.jClass;
        String str = null;
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String strMapQualifiedName = Analytics.mapQualifiedName(componentType.getName());
                if (strMapQualifiedName != null) {
                    str = strMapQualifiedName.concat("Array");
                }
            }
            if (str == null) {
                return "kotlin.Array";
            }
            return str;
        }
        String strMapQualifiedName2 = Analytics.mapQualifiedName(cls.getName());
        if (strMapQualifiedName2 == null) {
            return cls.getCanonicalName();
        }
        return strMapQualifiedName2;
    }

    public final String getSimpleName() {
        Class cls = this.jClass;
        String str = null;
        if (cls.isAnonymousClass()) {
            return null;
        }
        // For local classes, strips the enclosing method's or constructor's name plus $ from the
        // front of the simple name when that prefix is present. With neither enclosing member, it
        // keeps the text after the last $, or the whole name if there is no $.
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringUtils.removePrefixOrElse(simpleName, enclosingMethod.getName() + "$", simpleName);
            }
            Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils.removePrefixOrElse(simpleName, enclosingConstructor.getName() + "$", simpleName);
            }
            return StringUtils.substringAfterLastOrElse('$', simpleName, simpleName);
        }
        // Arrays mirror getQualifiedName: a mapped primitive component name gets Array appended,
        // and everything else reports plain Array.
        if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String strMapSimpleName = Analytics.mapSimpleName(componentType.getName());
                if (strMapSimpleName != null) {
                    str = strMapSimpleName.concat("Array");
                }
            }
            if (str == null) {
                return "Array";
            }
            return str;
        }
        String strMapSimpleName2 = Analytics.mapSimpleName(cls.getName());
        if (strMapSimpleName2 == null) {
            return cls.getSimpleName();
        }
        return strMapSimpleName2;
    }

    /**
     * Listed classes are tested through their classIds position. A primitive class is swapped for
     * its boxed class first, because Class.isInstance on a primitive type is false for every
     * object.
     */
    public final boolean isInstance2(Object obj) {
        Class cls = this.jClass;
        Number number = (Number) classIds.get(cls);
        return number != null ? FunctionArity.isFunctionOfArity(number.intValue(), obj) : (cls.isPrimitive() ? ClassBoxing.boxedClassOf(KClassLookup.getOrCreateKotlinClass(cls)) : cls).isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // A non-ClassReference argument yields false before the cast. Otherwise both sides are
        // reduced with boxedClassOf before comparing, which matches what hashCode hashes.
        return (obj instanceof ClassReference) && ClassBoxing.boxedClassOf(this).equals(ClassBoxing.boxedClassOf((ExtendedCallback) obj));
    }

    @Override
    public final int hashCode() {
        return ClassBoxing.boxedClassOf(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
