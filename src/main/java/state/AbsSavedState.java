/*
 * Parcelable base that wraps a super state, with EMPTY_STATE standing in when there is none.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelableCreator;

public abstract class AbsSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Creator<AbsSavedState> CREATOR = new ParcelableCreator(2);
    public final Parcelable superState;

    public AbsSavedState() {
        superState = null;
    }

    public AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE stores null, while null itself is rejected above.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null parcel entry is read back as EMPTY_STATE, so this constructor never leaves
        // superState null.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
