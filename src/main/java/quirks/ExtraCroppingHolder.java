/*
 * Looks up the ExtraCroppingQuirk in the shared Bootstrap registry once, at construction. Both
 * switch branches do the same lookup, so the int argument does not change the result.
 */
package quirks;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import bootstrap.Bootstrap;

public final class ExtraCroppingHolder {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public ExtraCroppingHolder(int i) {
        switch (i) {
            case 1:
                this.extraCroppingQuirk = (ExtraCroppingQuirk) Bootstrap.registry.get(ExtraCroppingQuirk.class);
                return;
            default:
                this.extraCroppingQuirk = (ExtraCroppingQuirk) Bootstrap.registry.get(ExtraCroppingQuirk.class);
                return;
        }
    }
}
