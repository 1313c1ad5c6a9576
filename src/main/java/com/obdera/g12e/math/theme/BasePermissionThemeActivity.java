/*
 * Adds a PermissionChecker, built in onCreate from the application context, to the titled
 * activity.
 */
package com.obdera.g12e.math.theme;

import android.os.Bundle;

/**
 * 具有标题，主体，进度条，且具备权限验证功能的Activity
 * 
 * 
 */
public class BasePermissionThemeActivity extends BaseThemeTitleActivity
{

	/**
	 * Null until onCreate has run.
	 */
	public PermissionChecker permissionChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		permissionChecker = new PermissionChecker(getApplicationContext());

	}

}
