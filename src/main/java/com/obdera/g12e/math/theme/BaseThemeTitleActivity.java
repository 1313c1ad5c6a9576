/*
 * Adds nothing to BaseTitleActivity; onCreate only delegates, so its frame setup still runs.
 */
package com.obdera.g12e.math.theme;

import android.os.Bundle;

public class BaseThemeTitleActivity extends BaseTitleActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
