package D1;

/** kotlin.Unit under the name that the lowered Java lambdas return. */
public final class I_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private I_2() {
    }
}
