/*
 * Derives two quirk flags at construction, with i choosing the source. With 1, the first flag
 * comes from the given registry's CaptureIntentPreviewQuirk items and the second from
 * ImageCaptureFailedForVideoSnapshotQuirk. With any other value, the first comes from
 * ImageCaptureFailWithAutoFlashQuirk in the given registry and the second from
 * CrashWhenTakingPhotoWithAutoFlashAEModeQuirk in the Bootstrap registry.
 */
package quirks;

import app.tasks.ConfigRegistry;
import app.tasks.QuirkItem;

import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import bootstrap.Bootstrap;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageCaptureQuirks {
	public final boolean imageCaptureFailsWithAutoFlash;
	public final boolean videoSnapshotFails;

	public ImageCaptureQuirks(ConfigRegistry registry, int i) {
		switch (i) {
			case 1:
				registry.getClass();
				ArrayList arrayList = new ArrayList();
				Iterator it = registry.quirks.iterator();
				while (it.hasNext()) {
					QuirkItem quirkItem = (QuirkItem) it.next();
					// isAssignableFrom also keeps subclasses, not only items whose class is
					// exactly CaptureIntentPreviewQuirk.
					if (CaptureIntentPreviewQuirk.class.isAssignableFrom(quirkItem.getClass())) {
						arrayList.add(quirkItem);
					}
				}
				Iterator it2 = arrayList.iterator();
				// The loop stops at the first kept item whose a() is true; with no matching items
				// the flag stays false.
				while (true) {
					if (!it2.hasNext()) {
						this.imageCaptureFailsWithAutoFlash = false;
						break;
					} else if (((CaptureIntentPreviewQuirk) it2.next()).a()) {
						this.imageCaptureFailsWithAutoFlash = true;
						break;
					}
				}
				this.videoSnapshotFails = registry.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
				return;
			default:
				this.imageCaptureFailsWithAutoFlash = registry.contains(ImageCaptureFailWithAutoFlashQuirk.class);
				this.videoSnapshotFails = Bootstrap.registry.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
				return;
		}
	}
}
