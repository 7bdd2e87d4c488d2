package com.ucweb.model;

import com.ucweb.base.Task;

/**
 * Clears the cached store so the next getInstance builds a new one.
 */
final class ResetHistoryTask extends Task
{
	@Override
	public boolean run()
	{
		// drop the cached store instance
		HistoryStore2.clearInstance();
		return true;
	}
}
