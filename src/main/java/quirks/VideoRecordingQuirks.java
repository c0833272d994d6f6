/*
 * Holds shared constants, a 320 by 240 Size and a BoolOption built with false, plus a lookup of
 * RepeatingStreamConstraintForVideoRecordingQuirk in the Bootstrap registry, made for each
 * instance.
 */
package quirks;

import android.util.Size;

import options.BoolOption;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import bootstrap.Bootstrap;

public final class VideoRecordingQuirks {
	public static final Size MIN_VIDEO_SIZE = new Size(320, 240);
	public static final BoolOption DISABLED_OPTION = new BoolOption(false);
	public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingStreamQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) Bootstrap.registry.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
}
