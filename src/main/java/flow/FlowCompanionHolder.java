/*
 * Holds the single shared FlowCompanion, created when the class loads.
 */
package flow;

public abstract class FlowCompanionHolder {
	public static final FlowCompanion Companion = new FlowCompanion();
}
