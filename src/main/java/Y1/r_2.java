package Y1;

import kotlin.text.StringsKt;

/** kotlin.text's isBlank and trim under the names that the lowered Java lambdas call. */
public final class r_2 {
    private r_2() {
    }

    public static boolean g0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence w0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
