/*
 * Flow state whose shared NOT_SET instance carries priority -1.
 */
package flow;

public final class NotSetState extends FlowState {
    public static final NotSetState NOT_SET = new NotSetState(-1);

    public NotSetState(int i) {
        super(i);
    }
}
