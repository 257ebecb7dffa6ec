/*
 * Carries a RemoteView through a Bundle under one key in both directions, and checkArgs accepts
 * the argument only when a view is present.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ShowFloatViewArg
  implements BaseArg
{
  public RemoteView remoteView;

  public boolean checkArgs()
  {
    return this.remoteView != null;
  }

  public void fromBundle(Bundle bundle)
  {
    // The class loader is set so that the Bundle can rebuild the RemoteView parcelable when it is
    // read.
    bundle.setClassLoader(RemoteView.class.getClassLoader());
    this.remoteView = bundle.getParcelable("key_builder");
  }

  public void toBundle(Bundle bundle)
  {
    bundle.putParcelable("key_builder", this.remoteView);
  }
}
