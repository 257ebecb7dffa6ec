// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/**
 * Arguments that travel between the browser and an add-on in a Bundle.
 */
public interface BaseArg
{
	boolean checkArgs();

	void fromBundle(Bundle bundle);

	void toBundle(Bundle bundle);
}
