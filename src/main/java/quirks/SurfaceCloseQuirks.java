/*
 * Reads three quirk flags at construction, one from the second registry and two from the first,
 * and closes a list of DeferrableSurface objects when any flag is set.
 */
package quirks;

import app.tasks.ConfigRegistry;
import app.tasks.DeferrableSurface;

import diagnostics.CoroutineContextKt;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;
import java.util.Iterator;

public final class SurfaceCloseQuirks {
    public final boolean previewOrientationIncorrect;
    public final boolean secondarySessionFails;
    public final boolean textureViewClosed;

    public SurfaceCloseQuirks(ConfigRegistry configRegistry, ConfigRegistry configRegistry2) {
        this.textureViewClosed = configRegistry2.contains(TextureViewIsClosedQuirk.class);
        this.previewOrientationIncorrect = configRegistry.contains(PreviewOrientationIncorrectQuirk.class);
        this.secondarySessionFails = configRegistry.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public final void closeSurfaces(ArrayList arrayList) {
        boolean z = this.textureViewClosed;
        // Nothing happens when no flag is set or the list is null, while an empty list still logs
        // the debug line. Surfaces close in list order, and a close that throws stops the rest and
        // skips the log.
        if ((z || this.previewOrientationIncorrect || this.secondarySessionFails) && arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((DeferrableSurface) it.next()).close();
            }
            CoroutineContextKt.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}
