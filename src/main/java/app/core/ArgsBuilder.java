/*
 * List builder on an array: add returns itself so calls can chain, and build marks it built and
 * passes its size and backing array to ImmutableLists.create.
 */
package app.core;

public final class ArgsBuilder extends ArrayBuilder {
    public ArgsBuilder(int capacity) { super(capacity); }
    @Override public final ListBuilder add(Object element)
    {
        addElement(element);
        return this;
    }

    public final ImmutableObjectList build() {
        built = true;
        return ImmutableLists.create(size, (Object[]) elements);
    }
}
