/*
 * Background loop that reloads DDebug's properties, then waits refresh_time_ milliseconds on
 * itself, repeating indefinitely.
 */
package dino.debug;

class RefreshPropertiesThread extends Thread
{
	long refresh_time_;

	public void setRefreshTime(long refresh_time)
	{
		refresh_time_ = refresh_time;
	}

	public void run()
	{
		while (true)
		{
			DDebug.loadProperties();
			synchronized (this)
			{
				try 
				{
					wait(refresh_time_);
				} catch (InterruptedException e) {}
			}	
		}
	}	
}
