/*
 * Parcel helpers that write and read a PersistentState whose state is an enum, through Java
 * serialization.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Parcel;

public class StatefulModelPersistentState {
    public static <State extends Enum>
    void writeToParcel(StatefulModel.PersistentState<State> thisState, Parcel out, int flags) {
        out.writeSerializable(thisState.state);
    }

    @SuppressWarnings("unchecked")
    public static <State extends Enum>
    void readFromParcel(Parcel in, StatefulModel.PersistentState<State> thisState) {
        // Must read at the same Parcel position that writeToParcel wrote to; a null state is read
        // back as null.
        thisState.state = (State) in.readSerializable();
    }
}
