/*
 * Specialises the person entry of a karaoke list to the TAL person type and adds no fields of its
 * own, so all parceling is left to PersonData.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TalData extends PersonData
{
	public static final Parcelable.Creator<TalData> CREATOR = new Parcelable.Creator<TalData>()
	{
		@Override
		public TalData createFromParcel(Parcel in)
		{
			return new TalData(in);
		}

		@Override
		public TalData[] newArray(int size)
		{
			return new TalData[size];
		}
	};

	public TalData(String name, String domain, List<KaraokeListItemData> items)
	{
		super(PersonType.TAL, name, domain, items);
	}

	protected TalData(Parcel in)
	{
		super(in);
	}
}
