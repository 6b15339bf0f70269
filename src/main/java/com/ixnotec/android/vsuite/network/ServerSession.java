/*
 * Process-wide singleton that fans out server session events to registered listeners. The codes
 * START, STOP and TIMEOUT pick which listener method runs, and any other code is ignored. The
 * listener list is guarded by its own lock.
 */
package com.ixnotec.android.vsuite.network;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.LinkedList;
import java.util.List;

public class ServerSession
{
    public static final int STOP = 3;
    public static final int START = 1;
    public static final int TIMEOUT = 2;

    private static final Logger LOGGER = new Logger("serverSession ");

    private static ServerSession hServerSession = new ServerSession();
    
    private List<ServerSessionListener> mListeners = null;

    private ServerSession()
    {
        mListeners = new LinkedList<ServerSessionListener>();
    }
    
    public static ServerSession getInstance()
    {
        return hServerSession;
    }
    
    public void addListener(ServerSessionListener observer)
    {
        LOGGER.logD("registerObserver, observer = " + observer);
        synchronized (mListeners)
        {
            // The list keeps duplicates, so a listener added twice is called twice per event, and
            // removeListener drops one copy.
            mListeners.add(observer);
        }
    }

    public void removeListener(ServerSessionListener observer)
    {
        if (observer != null)
        {
            synchronized (mListeners)
            {
                mListeners.remove(observer);
            }
        }
    }
  
    public void onServerSessionEvent(int event)
    {
        ServerSessionListener[] observers;
        synchronized (mListeners)
        {
            // The snapshot is taken under the lock and iterated outside it, so a listener can add
            // or remove listeners during a callback; such changes apply from the next event.
            observers = mListeners.toArray(new ServerSessionListener[0]);
        }
        for (int i = 0; i < observers.length; i++)
        {
            if (event == START)
            {
                observers[i].onServerSessionStart();
            }
            else if (event == STOP)
            {
                observers[i].onServerSessionStop();
            }
            else if (event == TIMEOUT)
            {
                observers[i].onServerSessionTimeout();
            }
        }
    }
}
