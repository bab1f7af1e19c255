/*
 * Adds the total item count of a list dataset, which ListDataFetcher uses as the list length and
 * as the bound for filling pages.
 */
package llc.dalistudio.extensions.fetch;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class ListDatasetInfo extends DatasetInfo
{
   // Public Members

    public final int count;

    public ListDatasetInfo( String datasetID, int count )
    {
        super( datasetID );
        this.count = count;
    }


   // Parcelable Members

    protected ListDatasetInfo( Parcel in )
    {
        // Fields are read in the order writeToParcel writes them: the superclass ID first, then
        // the count.
        super( in );
        this.count = ParcelUtils.readInt( in );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        super.writeToParcel( dest, flags );
        ParcelUtils.writeInt( this.count, dest );
    }

    /**
     * This separate creator makes unparcelling produce a ListDatasetInfo with its count instead of
     * a plain DatasetInfo.
     */
    public static final Parcelable.Creator<ListDatasetInfo> CREATOR = new Parcelable.Creator<ListDatasetInfo>()
    {
        @Override
        public ListDatasetInfo createFromParcel( Parcel source )
        {
            return new ListDatasetInfo( source );
        }

        @Override
        public ListDatasetInfo[] newArray( int size )
        {
            return new ListDatasetInfo[size];
        }
    };

}
