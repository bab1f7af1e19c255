/*
 * Parcelable snapshot of DetailsModel's fields, layered on the base activity state. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both must change
 * together. No pending operation request is persisted: writing produces nothing and reading
 * returns null.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class DetailsModelPersistentState
        extends BaseActivityModelPersistentState<DetailsModel.OperationRequest>
{
    public static final Parcelable.Creator<DetailsModelPersistentState>
            CREATOR=new Parcelable.Creator<DetailsModelPersistentState>()
    {
        public DetailsModelPersistentState createFromParcel(Parcel in)
        {
            return new DetailsModelPersistentState(in);
        }

        public DetailsModelPersistentState[] newArray(int size)
        {
            return new DetailsModelPersistentState[size];
        }
    };

    public RecordingID recordingID=null;

    public RecordingInfo recordingInfo=null;

    /**
     * Defaults to true so a freshly opened screen counts its first load as a view.
     */
    public boolean countAsView=true;

    public boolean fromOfflineList=false;

    public boolean requiresListUpdate=false;

    public DetailsModelPersistentState() {}

    /**
     * Fresh state for a new screen: it starts LOADING, and fromOfflineList is true only for a
     * local recording ID.
     */
    public DetailsModelPersistentState(RecordingID recordingID)
    {
        super(BaseLoadableUserActivityModel.State.LOADING);

        this.recordingID=recordingID;

        this.fromOfflineList=recordingID instanceof RecordingID.Local;
    }

    /**
     * Read order must match writeToParcel: ID, info, then the three flags.
     */
    private DetailsModelPersistentState(Parcel in)
    {
        super(in);

        this.recordingID=ParcelUtils.readParcelableObject(in,RecordingID.class.getClassLoader());

        this.recordingInfo=ParcelUtils.readParcelableObject(in,RecordingInfo.class.getClassLoader());

        this.countAsView=ParcelUtils.readBoolean(in);

        this.fromOfflineList=ParcelUtils.readBoolean(in);

        this.requiresListUpdate=ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        ParcelUtils.writeParcelableObject(this.recordingID,out,flags);

        ParcelUtils.writeParcelableObject(this.recordingInfo,out,flags);

        ParcelUtils.writeBoolean(this.countAsView,out);

        ParcelUtils.writeBoolean(this.fromOfflineList,out);

        ParcelUtils.writeBoolean(this.requiresListUpdate,out);
    }

    @Override
    protected boolean onWriteOperationRequest(DetailsModel.OperationRequest operationRequest, Parcel out, int flags)
    {
        // Returning false writes nothing for a pending operation, so a restored model has no
        // operation request.
        return false;
    }

    @Override
    protected DetailsModel.OperationRequest onReadOperationRequest(Parcel in)
    {
        // Always null, matching the writer above.
        return null;
    }
}
