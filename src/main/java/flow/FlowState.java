/*
 * Base of the flow states, each with a fixed integer priority set at construction.
 */
package flow;

public abstract class FlowState {
    public final int priority;

    public FlowState(int i) {
        this.priority = i;
    }
}
