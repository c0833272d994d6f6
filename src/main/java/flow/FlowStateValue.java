package flow;

/**
 * Flow state carrying a value and a count, with its priority passed as the constructor's third
 * argument.
 */
public final class FlowStateValue extends FlowState {
    public final int count;
    public final Object value;

    public FlowStateValue(Object obj, int i, int i2) {
        super(i2);
        this.value = obj;
        this.count = i;
    }
}
