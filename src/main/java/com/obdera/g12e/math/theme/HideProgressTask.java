/*
 * Hides the activity's progress layer with GONE; dismissProgress posts it through runOnUiThread.
 */
package com.obdera.g12e.math.theme;

import android.view.View;

class HideProgressTask implements Runnable
{

	final BaseTitleActivity activity;

	HideProgressTask(BaseTitleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.progressLayer.setVisibility(View.GONE);

	}

}
