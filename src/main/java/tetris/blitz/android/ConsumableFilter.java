/*
 * Wraps one of two ConsumableManager string predicates as a Kotlin one-argument function, binding
 * a manager and a count at construction; the variant picks which predicate runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class ConsumableFilter implements Function1 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final ConsumableManager manager;
    public final int count;

    public ConsumableFilter(ConsumableManager consumableManager, int count, int variant) {
        this.variant = variant;
        this.manager = consumableManager;
        this.count = count;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result;
        switch (this.variant) {
            case 0:
                result = ConsumableManager.firstStringFilter(this.manager, this.count, (String) obj);
                break;
            default:
                result = ConsumableManager.secondStringFilter(this.manager, this.count, (String) obj);
                break;
        }
        // Boxing is needed because Function1 returns Object; Boolean.valueOf hands back the shared
        // TRUE or FALSE instance.
        return Boolean.valueOf(result);
    }
}
