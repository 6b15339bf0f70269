/*
 * Singleton that lets only one Session be active at a time. requestSession records the newcomer as
 * pending and asks any active session to end. The broker observes the active session, and its
 * NOTIFY_SESSION_ENDED reaches onSessionEnded, which promotes the pending session and calls its
 * requester's onSessionAvailable. Example: with A active, B is requested; A.endSession runs, A
 * later notifies ENDED, and then B becomes active and B.beginSession follows.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * SessionBroker is a singleton object which coordinates sessions to avoid collisions.
 * All requests/releases of sessions should go through SessionBroker.
 */
public class SessionBroker implements SessionObserver {
    
    private static final Logger LOGGER = new Logger("SessionBroker", 0);

    private static SessionBroker sessionBroker = null;

    private Session activeSession = null;
    private Session pendingSession = null;
    private SessionRequester pendingSessionClient = null;
    
    private SessionBroker() {
    }
    
    public static SessionBroker getInstance() {
        // Created lazily on first use, with no locking.
        if (sessionBroker == null) {
            sessionBroker = new SessionBroker();
        }
        return sessionBroker;
    }

    public Session getActiveSession() {
        return activeSession;
    }
    
    public void requestSession(Session s, SessionRequester c) {
        LOGGER.logD("requestSession activeSession = " + activeSession);
        // A newer request replaces an earlier pending one, and the earlier requester is denied.
        if (pendingSession != null) {
            pendingSessionClient.onSessionDenied();
        }
        pendingSession = s;
        pendingSessionClient = c;
        if (activeSession != null) {
            LOGGER.logD("requestSession calling activeSession.endSession()");
            if ((activeSession instanceof VoiceControlSession) && (s instanceof VoiceControlSession)) {
                // Two VoiceControlSession instances colliding take a separate path, which for now
                // also just ends the active session.
                handleVcSessionCollision();
            } else {
                activeSession.endSession();
            }
            
        } else {
            LOGGER.logD("requestSession calling onSessionEnded()");
            onSessionEnded();
        }
    }
    
    public void cancelRequestSession() {
        LOGGER.logD("cancelRequestSession()");
        // Clears only the session. pendingSessionClient is left set but is no longer used until
        // the next request replaces it.
        pendingSession = null;
    }

    public void releaseSession(Session s) {
        LOGGER.logD("releaseSession activeSession = " + activeSession);
        s.endSession();
    }

    public void endActiveSession() {
        LOGGER.logD("endActiveSession activeSession = " + activeSession);
        if (activeSession != null) {
            activeSession.endSession();
        }
    }

    public void endAllSessions() {
        LOGGER.logD("endAllSessions pendingSession = " + pendingSession);
        if (pendingSession != null) {
            // The pending requester is denied first, so ending the active session cannot promote
            // it.
            pendingSessionClient.onSessionDenied();
            pendingSession = null;
        }

        endActiveSession();
    }

    private void onSessionEnded() {
        LOGGER.logD("onSessionEnded, pendingSession = " + pendingSession +
                                           " activeSession = " + activeSession);
        if (activeSession != null) {
            LOGGER.logD("onSessionEnded(), clearing activeSession");
            activeSession = null;
        }
        if (pendingSession != null) {
            activeSession = pendingSession;
            pendingSession = null;
            // Registering here is what routes this session's NOTIFY_SESSION_ENDED back to
            // onNewSessionState. It must be repeated for each session because Session clears its
            // observers on end.
            activeSession.registerSessionObserver(this);
            pendingSessionClient.onSessionAvailable(activeSession);
        }
    }

    // Session observer method
    public void onNewSessionState(int newState) {
        LOGGER.logD("onNewSessionState " + newState);
        if (newState == Session.NOTIFY_SESSION_ENDED) {
            LOGGER.logD("onNewSessionState() calling onSessionEnded()");
            onSessionEnded();
        }
    }
    
    private void handleVcSessionCollision() {
        LOGGER.logW("handleVcSessionCollision");
        activeSession.endSession();
    }
}
