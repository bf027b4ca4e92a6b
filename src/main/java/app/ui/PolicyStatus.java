/*
 * Holds a list of policy documents and a flag saying whether any is needed, with value equality
 * over both fields. joinDocNames gives the documents whose needs flag is set as one
 * comma-separated string, in list order.
 */
package app.ui;

import java.util.ArrayList;
import app.core.PolicyDoc;

public final class PolicyStatus {
    public final boolean needsAny;
    public final ArrayList docs;

    public PolicyStatus(ArrayList docs, boolean needsAny) {
        this.needsAny = needsAny;
        this.docs = docs;
    }

    // Joins the docs that are still needed, separated by commas
    public final String joinDocNames() {
        ArrayList arrayList = new ArrayList();
        ArrayList docs = this.docs;
        int size = docs.size();
        int i = 0;
        while (i < size) {
            Object next = docs.get(i);
            i++;
            // Only docs with needs set are kept. The others are skipped without changing the
            // order.
            if (((PolicyDoc) next).needs) {
                arrayList.add(next);
            }
        }
        return ko0.b1(arrayList, ",", null, null, 0, new FunctionDispatcher(17), 30);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PolicyStatus) {
                PolicyStatus policyStatus = (PolicyStatus) obj;
                if (this.needsAny == policyStatus.needsAny && this.docs.equals(policyStatus.docs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses 31 times the flag's hash plus the list's hash, so objects that are equal by equals
        // share a hash.
        return (Boolean.hashCode(this.needsAny) * 31) + this.docs.hashCode();
    }

    @Override
    public final String toString() {
        return "PolicyStatus(needsAny=" + this.needsAny + ", docs=" + this.docs + ')';
    }
}
