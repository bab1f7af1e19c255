/*
 * Names one version of a dataset by its ID, which DataFetcher compares to tell a switched dataset
 * from an update, and lets that ID travel in an Android Parcel. The ID is written and read through
 * ParcelUtils string helpers, and subclasses write their own fields after it.
 */
package llc.dalistudio.extensions.fetch;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class DatasetInfo implements Parcelable
{
   // Public Members

    public final String datasetID;

    public DatasetInfo( String datasetID )
    {
        this.datasetID = datasetID;
    }


   // Parcelable Members

    protected DatasetInfo( Parcel in )
    {
        this.datasetID = ParcelUtils.readStringObject( in );
    }

    @Override
    public int describeContents()
    {
        // Nothing here writes file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        ParcelUtils.writeStringObject( datasetID, dest );
    }

    public static final Parcelable.Creator<DatasetInfo> CREATOR = new Parcelable.Creator<DatasetInfo>()
    {
        @Override
        public DatasetInfo createFromParcel( Parcel source )
        {
            return new DatasetInfo( source );
        }

        @Override
        public DatasetInfo[] newArray( int size )
        {
            return new DatasetInfo[size];
        }
    };

}
