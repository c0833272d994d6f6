/*
 * Replays one of five composables from two stored arguments and a flags mask, with kind choosing
 * which. Kind 0 runs SwipeToDeleteIpRow, 1 AllowedIpRow, 2 NotificationRow, 3 QrScannerView, and
 * any other value LabelledRow. name and content are plain Objects that each branch casts to the
 * types its target expects, so the pair must match the kind or the cast throws ClassCastException.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.caldalia.app.data.local.NotificationEntity;
import com.caldalia.app.data.models.AllowedIpInfo;

import kotlin.Unit;
import Q1.a_2;
import Q1.c_2;
import Q1.e_2;

public final class ComposeRetryLambda implements e_2 {
    public final Object content;
    public final Object name;
    public final int flags;
    public final int kind;

    /**
     * Stores name and then content in the order given. Neither value is given a narrower type
     * here.
     */
    public ComposeRetryLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.name = obj;
        this.content = obj2;
        this.flags = i;
    }

    /**
     * Takes content before name, the reverse of the other constructor, and types name as a_2. This
     * matches the row branches that cast name to a_2.
     */
    public ComposeRetryLambda(Object obj, a_2 function0, int i, int i2) {
        this.kind = i2;
        this.content = obj;
        this.name = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored flags before updateChangedFlags, so 6 becomes 7.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // For this branch, content must already be a ComposableLambda.
                AllowlistComposablesKt.SwipeToDeleteIpRow((a_2) this.name, (ComposableLambda) this.content, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AllowlistComposablesKt.AllowedIpRow((AllowedIpInfo) this.content, (a_2) this.name, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NotificationScreens.NotificationRow((NotificationEntity) this.content, (a_2) this.name, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Here name is cast to Modifier and content to c_2, the reverse of the roles in
                // the row branches.
                QrScannerViewKt.QrScannerView((Modifier) this.name, (c_2) this.content, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Both stored values must be Strings for this branch.
                LabelledRowKt.LabelledRow((String) this.name, (String) this.content, composer5, iUpdateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
