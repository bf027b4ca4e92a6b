/*
 * Models a node that always reports itself as a root and works out once, in the constructor,
 * whether it is a leaf. The leaf flag is true only if some node reached by following M() through
 * bl0 handles, starting from this node, reports isLeaf(). The first handle of any other type ends
 * the walk with false.
 */
package app.core;

public class RootNode extends zo2 implements ps0 {
    public final boolean leaf;

    public RootNode(no2 parent) {
        super(true);
        boolean z = true;
        Q(parent);
        al0 handle = M();
        qo2 childNode;
        if (handle instanceof bl0) {
            childNode = (bl0) handle;
        } else {
            childNode = null;
        }
        if (childNode != null) {
            zo2 job = childNode.o();
            // Walk up the parent chain until a leaf is found or the chain ends.
            while (true) {
                if (job.isLeaf()) {
                    this.leaf = z;
                    return;
                }
                al0 nextHandle = job.M();
                qo2 nextNode = nextHandle instanceof bl0 ? (bl0) nextHandle : null;
                if (nextNode == null) {
                    break;
                }
                job = nextNode.o();
            }
        }
        z = false;
        this.leaf = z;
    }

    @Override
    public final boolean isLeaf() {
        return this.leaf;
    }

    @Override
    public final boolean isRoot() {
        return true;
    }
}
