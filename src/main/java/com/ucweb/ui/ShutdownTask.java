/*
 * Task that unloads ActionButtonManager resources in doWork and, once finished, clears the adapter
 * of the manager instance if one exists.
 */
package com.ucweb.ui;

import com.ucweb.base.Task;

final class ShutdownTask extends Task
{
	@Override
	public final boolean doWork()
	{
		ActionButtonManager.unloadResource();
		return true;
	}

	@Override
	public final boolean onFinished()
	{
		if (ActionButtonManager.instance != null)
		{
			ActionButtonManager.instance.adapter.clear();
		}
		return false;
	}
}
