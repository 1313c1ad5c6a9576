/*
 * Combines a network check and an extra condition into one result, with the checks chosen by bits
 * of a flag.
 */
package com.obdera.g12e.math.theme;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.util.NetworkUtil;

/**
 * app使用需要的权限验证工具类
 * 
 * 
 */
public class PermissionChecker
{

	private Context context;

	public PermissionChecker(Context context)
	{
		this.context = context;
	}

	/**
	 * @param flag 要验证的权限位（1：网络，2：附加条件）
	 * @return 验证所有权限的有效性
	 */
	public boolean checkPermission(int flag)
	{
		boolean networkValidity = true;
		boolean extraValidity = true;
		// Bits other than 1 and 2 are ignored. Flag 0 returns true without any check, and flag 3
		// checks both.
		if ((flag & 1) == 1)
		{
			networkValidity = isNetworkAvailable();
		}
		// 网络验证失败时不再验证后续条件
		if (networkValidity && (flag & 2) == 2)
		{
			extraValidity = isExtraAllowed();

		}
		return networkValidity && extraValidity;
	}

	private boolean isExtraAllowed()
	{
		return PageExtra.isAllowed();
	}

	private boolean isNetworkAvailable()
	{
		return NetworkUtil.isNetworkAvailable(context);
	}

}
