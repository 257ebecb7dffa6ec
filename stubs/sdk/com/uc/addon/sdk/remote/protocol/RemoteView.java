// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A view that the add-on hands to the browser to show; it crosses processes as a Parcelable.
 */
public class RemoteView implements Parcelable
{
	public static final Parcelable.Creator<RemoteView> CREATOR = new Parcelable.Creator<RemoteView>()
	{
		public RemoteView createFromParcel(Parcel in)
		{
			return new RemoteView();
		}

		public RemoteView[] newArray(int size)
		{
			return new RemoteView[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
	}
}
