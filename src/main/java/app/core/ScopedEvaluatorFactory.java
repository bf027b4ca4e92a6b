/*
 * Creates a SuspendingStateMachine for each item key from the key's source and the given options.
 * Every machine from one factory shares the same CountedSection, sized by permits, and the same
 * policy. Any two factories compare equal, whatever their permits or policy.
 */
package app.core;

public final class ScopedEvaluatorFactory implements MediaFactory {
    public final DecodePolicy policy;
    public final CountedSection section;

    public ScopedEvaluatorFactory(int permits, DecodePolicy policy) {
        this.policy = policy;
        int spinCycles = SemaphoreConstants.MAX_SPIN_CYCLES;
        // One section is shared by every machine this factory creates.
        this.section = new CountedSection(permits);
    }

    @Override
    public final SuspendProvider create(ItemKey key, CacheOptions options) {
        return new SuspendingStateMachine(key.source, options, this.section, this.policy);
    }

    public final boolean equals(Object obj) {
        // Equality looks only at the class, so factories with different permits or policies are
        // treated as the same.
        return obj instanceof ScopedEvaluatorFactory;
    }

    public final int hashCode() {
        return ScopedEvaluatorFactory.class.hashCode();
    }
}
