/*
 * Submits trimmed form input through onClick when the text in onDismiss is not blank, and does
 * nothing otherwise. Kind 0 also trims the string held in id and passes both strings. Any other
 * kind passes the Boolean held in id unchanged.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SubmitFieldsAction implements Function0 {
    public final MutableState id;
    public final Function2 onClick;
    public final MutableState onDismiss;
    public final int kind;

    public SubmitFieldsAction(Function2 function2, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.onClick = function2;
        this.onDismiss = mutableState;
        this.id = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState2 = this.onDismiss;
                // Blank means empty or whitespace only, so '   ' returns without calling onClick,
                // while ' abc ' is trimmed to 'abc'.
                if (!StringsKt.isBlank((String) mutableState2.getValue())) {
                    String strTrim = StringsKt.trim((String) mutableState2.getValue()).toString();
                    // The second string is trimmed but not checked, so an empty second string is
                    // still submitted.
                    String strTrim2 = StringsKt.trim((String) this.id.getValue()).toString();
                    this.onClick.invoke(strTrim, strTrim2);
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState3 = this.onDismiss;
                if (!StringsKt.isBlank((String) mutableState3.getValue())) {
                    String strTrim3 = StringsKt.trim((String) mutableState3.getValue()).toString();
                    Boolean value = (Boolean) this.id.getValue();
                    // Unboxing here throws on a null Boolean before onClick is reached.
                    value.booleanValue();
                    this.onClick.invoke(strTrim3, value);
                }
                return Unit.INSTANCE;
        }
    }
}
