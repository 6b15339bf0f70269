/*
 * Runs a bound Android service that turns client text-to-speech and pick-from-list requests into
 * commands run one at a time on a speech session. Each binder call and each session notification
 * is posted to one handler thread, where the current state object decides whether to queue, run,
 * stop or drop a command. The states share the command queue, the active command, the session
 * reference and the saved locale, and they move between idle, connecting, ready, processing,
 * stopping and several teardown states. A one-minute timer started in the ready state tears the
 * session down when no command arrives. A locale change destroys the session, and a new one is
 * created when commands are still queued.
 */
package com.ixnotec.android.vsuite.vsapi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.SessionObserver;
import com.ixnotec.android.vsuite.vsuiteapp.VSAPISession;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with each session it creates, so session notifications come back through
 * onNewSessionState.
 */
public class VSAPIService extends Service implements SessionObserver {
   private static final Logger LOGGER = new Logger("VSAPIService");

   /**
    * 60 * 1000 = 60000 ms, so the session is destroyed after one minute spent in ReadyState with
    * no new command.
    */
   private static final int SESSION_TIMEOUT = 60 * 1000;

   /**
    * Single worker thread; every state transition runs on it, so the states never handle two
    * events at once.
    */
   private VsapiHandlerThread m_vsapiHandlerThread = null;

   /**
    * Created from the worker thread's looper; every Runnable posted here runs in posting order.
    */
   private Handler m_vsapiHandler = null;

   /**
    * Starts as IdleState and is replaced only through setCurrentState.
    */
   private VsapiState currentState = null;

   private VsapiStub vsapiStub = new VsapiStub();

   /**
    * Lets the inner state classes pass the outer service as the session observer.
    */
   private VSAPIService thisService = this;

   /**
    * Baseline locale, set in onBind; a configuration whose locale differs from it counts as a
    * locale change and becomes the new baseline.
    */
   private Locale savedLocale = null;

   /**
    * Holds commands that arrive while a session is being built, a command is running or the
    * session is being torn down; it is polled when the session begins or when a command finishes.
    */
   protected Queue<Command> m_commandQueue = new LinkedList<Command>();

   /**
    * The command now running on the session, or null when none is running.
    */
   private Command activeCommand = null;

   /**
    * Null while idle; each new session is created with this service registered as its observer and
    * then connected.
    */
   private VSAPISession session = null;

   /**
    * The most recently registered client; every new command is bound to it, and cancellation
    * notices go to it.
    */
   private IVSAPICallback currentCallback = null;

   /**
    * Clients that registered and were not unregistered or found dead; notifications are sent only
    * while the checked callback is in this set.
    */
   private Set<IVSAPICallback> m_activeCallbacks = new HashSet<IVSAPICallback>();
   
   private Timer timer = new Timer();

   /**
    * The pending idle-timeout task, or null when no countdown is running.
    */
   private TimerTask curTmTsk = null;

   /**
    * Moves into IdleState and starts the worker thread before asking it for its looper;
    * HandlerThread.getLooper waits until the thread has created its looper.
    */
   public VSAPIService() {
      super();
      currentState = new IdleState(); // start in the idle state
      // start a handler thread running on a looper
      m_vsapiHandlerThread = new VsapiHandlerThread("VsapiServiceHandler");
      m_vsapiHandlerThread.start();
      m_vsapiHandler = new Handler(m_vsapiHandlerThread.getLooper());
      LOGGER.logI("VSAPIService() - m_vsapiHandler = " + m_vsapiHandler);

   }

   /**
    * This is the base class for the state pattern.. VSAPI event methods are
    * invoked when receiving an event it will drop into the state method
    */
   protected class VsapiState {
      /**
       * Uses the class name, so transition logs show which states were left and entered.
       */
      @Override
      public String toString() {
         return this.getClass().getName();
      }

      /**
       * Every event hook in the base state only logs, so an event that a state does not override
       * is dropped and leaves the state unchanged.
       */
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("VsapiState: Unexpected Event - onCommandReceived()");
      }

      public void onStopReceived() {
         LOGGER.logI("VsapiState: Unexpected Event - onStopReceived()");
      }

      public void onSessionBegun() {
         LOGGER.logI("VsapiState: Unexpected Event - onSessionBegun()");
      }

      public void onSessionEnded() {
         LOGGER.logI("VsapiState: Unexpected Event - onSessionEnded()");
      }

      public void onCommandDone() {
         LOGGER.logI("VsapiState: Unexpected Event - onCommandDone()");
      }

      public void onCommandCancelled() {
         LOGGER.logI("VsapiState: Unexpected Event - onCommandCancelled()");
      }

      public void onTimerExpired() {
         LOGGER.logI("VsapiState: Unexpected Event - onTimerExpired()");
      }

      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("VsapiState: Unexpected Event - onConfigurationChanged()");
      }
   }

   /**
    * Swaps the state object only and runs no entry action; callers do the state's work, such as
    * running a command or arming the timer, after calling this.
    */
   protected void setCurrentState(VsapiState state) {
      LOGGER.logI(":setCurrentState() from " + currentState + " to " + state);
      currentState = state;
   }

   /*
    * This state handles the IDLE state In this state, there is no session
    * active. Upon receiving a command (start cmd), we need to create the
    * session. the current command is put in the queue to be executed once a
    * session begins
    */
   protected class IdleState extends VsapiState {
      protected IdleState() {
         super();
      }

      /**
       * Queues the command before connecting, so onSessionBegun finds it at the head of the queue.
       * The state is switched first because session notifications are posted to the handler and
       * reach whichever state is current when they run.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         m_commandQueue.offer(cmd);
         setCurrentState(new CreatingSessionState());
         // start the session
         session = new VSAPISession();
         LOGGER.logI("IdleState:onCommandReceived() calling registerSessionObserver");
         session.registerSessionObserver(thisService);
         session.connect();
      }

      /**
       * Nothing is running or queued while idle, so a stop does nothing.
       */
      @Override
      public void onStopReceived() {
         LOGGER.logI("IdleState: onStopReceived()");
      }

      /**
       * With no session to rebuild, an idle locale change only records the new locale.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("IdleState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               savedLocale = locale;
            }
         }
      }
   }

   /*
    * This is the state upon initial creation of the VSAPISession If we receive
    * the onSessionBegun, we move onto the next state: Ready
    */
   protected class CreatingSessionState extends VsapiState {
      protected CreatingSessionState() {
         super();
      }

      /**
       * Commands arriving before the session is up wait in arrival order.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         // we got another command, lets stack it
         LOGGER.logI("CreatingSessionState: onCommandReceived()");
         m_commandQueue.offer(cmd);
      }

      /**
       * Only the queue is dropped; the connection goes on, and onSessionBegun then finds an empty
       * queue and moves to ReadyState with the timer running.
       */
      @Override
      public void onStopReceived() {
         LOGGER.logI("CreatingSessionState: onStopReceived()");
         // we got a stop, empty the queue
         m_commandQueue.clear();

      }

      @Override
      public void onSessionBegun() {
         LOGGER.logI("CreatingSessionState: onSessionBegun()");
         // The first queued command, if any, becomes the active command.
         activeCommand = m_commandQueue.poll();
         // check for valid command
         if (activeCommand != null) {
            // there is a pending command, lets execute it
            setCurrentState(new ProcessingState());
            // Runs after the switch to ProcessingState, so the done or cancelled notification for
            // this command is handled there.
            activeCommand.run();
         } else {
            // no commands pending, this means we're now in the ready state
            setCurrentState(new ReadyState());
            setTimer(SESSION_TIMEOUT);
         }
      }

      /**
       * The session ended before it began, so the queue is discarded and the service returns to
       * idle; a client with an active command is told it was cancelled.
       */
      @Override
      public void onSessionEnded() {
         LOGGER.logI("CreatingSessionState: onSessionEnded()");
         setCurrentState(new IdleState());
         m_commandQueue.clear();
         // clear the session object reference
         session = null;
         // notify the last callback's client that its command was cancelled
         if (activeCommand != null) {
            sendOperationCancelled();
            activeCommand = null;
         }
      }

      /**
       * A locale change while connecting cannot tear down a session that has not begun, so the
       * teardown is deferred to DestroyOnSessionBegunState and the queue is kept.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("CreatingSessionState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               setCurrentState(new DestroyOnSessionBegunState());
               savedLocale = locale;
            }
         }
      }
   }

   /*
    * This is the "normal" state of the VSAPISession. This is the state where we
    * would execute commands from the queue
    */
   protected class ReadyState extends VsapiState {
      protected ReadyState() {
         super();
      }

      /**
       * Only ReadyState runs a command at once; every other state queues it.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("ReadyState: onCommandReceived()");
         if (cmd != null) {

            // Stops the idle countdown so the session is not destroyed while this command runs.
            killTimer();// kill active countdown

            setCurrentState(new ProcessingState());

            activeCommand = cmd;
            activeCommand.run();
         }
      }

      @Override
      public void onStopReceived() {
         LOGGER.logI("ReadyState: onStopReceived()");
      }

      /**
       * The state changes before killSession, so the session-ended notification that follows is
       * handled by DestroyingState, which reconnects only when commands were queued in between.
       */
      @Override
      public void onTimerExpired() {
         LOGGER.logI("ReadyState: onTimerExpired()");

         setCurrentState(new DestroyingState());
         killSession();
      }

      /**
       * Nothing is playing, so on a locale change the session is destroyed at once; a later
       * command builds a new session through DestroyingState.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("ReadyState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               killTimer();// kill active countdown

               // destroy VS session AS SOON AS ready
               setCurrentState(new DestroyingState());
               savedLocale = locale;

               LOGGER.logI("onConfigurationChanged, locale changed, killing session");
               killSession();
            }
         }
      }
   }

   /*
    * This implements the processing state. In this state, we have issued a play
    * command to the VSAPISession, and the play hasn't finished yet, so, we will
    * either block or execute.
    */
   private class ProcessingState extends VsapiState {
      private ProcessingState() {
         super();
      }

      /**
       * Waits behind the active command and runs when it finishes.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("ProcessingState: onCommandReceived()");
         m_commandQueue.offer(cmd);
      }

      /**
       * Clears the queue before stopping the session, so the done notification for the stopped
       * command finds nothing to run and StoppingState moves to ReadyState.
       */
      @Override
      public void onStopReceived() {
         LOGGER.logI("ProcessingState: onStopReceived()");
         setCurrentState(new StoppingState());

         m_commandQueue.clear();
         session.stop();

      }

      /**
       * onDone runs before the next command is polled, so a TTSCommand can still see whether
       * another command is waiting. With the queue empty the service goes back to ReadyState and
       * restarts the one-minute countdown.
       */
      @Override
      public void onCommandDone() {
         LOGGER.logI("ProcessingState: onCommandDone()");
         activeCommand.onDone();
         activeCommand = m_commandQueue.poll();
         // check for valid command
         if (activeCommand != null) {
            activeCommand.run();
         } else {
            setCurrentState(new ReadyState());
            setTimer(SESSION_TIMEOUT);
         }
      }

      /**
       * A cancelled command gets no onDone; the currently registered client is told of the
       * cancellation instead, and the queue goes on as after a normal finish.
       */
      @Override
      public void onCommandCancelled() {
         sendOperationCancelled();
         activeCommand = m_commandQueue.poll();
         // check for valid command
         if (activeCommand != null) {
            activeCommand.run();
         } else {
            setCurrentState(new ReadyState());
            setTimer(SESSION_TIMEOUT);
         }
      }

      /**
       * On a locale change during a command the queue is dropped and the session killed, so
       * DestroyingState finds an empty queue when the session ends and goes idle.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("ProcessingState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               setCurrentState(new DestroyingState());
               m_commandQueue.clear();

               savedLocale = locale;
               LOGGER.logI("onConfigurationChanged, locale changed, killing session");
               killSession();
            }
         }
      }
   }

   /**
    * Entered after session.stop(), and waits for the stopped command's done notification before
    * running anything else.
    */
   private class StoppingState extends VsapiState {
      private StoppingState() {
         super();
      }

      /**
       * Commands sent after a stop are kept and run once the stopped command reports done.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("StoppingState: onCommandReceived()");
         m_commandQueue.offer(cmd);
      }

      /**
       * A second stop only drops whatever was queued after the first.
       */
      @Override
      public void onStopReceived() {
         LOGGER.logI("StoppingState: onStopReceived()");
         m_commandQueue.clear();
      }

      @Override
      public void onCommandDone() {
         LOGGER.logI("StoppingState: onCommandDone()");

         // The stopped command still gets its onDone, so a TTS client can receive playbackFinished
         // when nothing else is queued.
         activeCommand.onDone();

         activeCommand = m_commandQueue.poll();

         if (activeCommand != null) {
            // we have a pending command
            setCurrentState(new ProcessingState());
            activeCommand.run();
         } else {
            // we are now on the ready state
            setCurrentState(new ReadyState());

            // start the countdown to IDLE state
            setTimer(SESSION_TIMEOUT);
         }
      }

      /**
       * A locale change while stopping waits for the command to finish before tearing down; the
       * queue is cleared so no old command runs on the new session.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("StoppingState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               setCurrentState(new DestroyOnCommandDoneState());
               m_commandQueue.clear();

               savedLocale = locale;
            }
         }
      }
   }

   /*
    * This class is called when a onNewSessionState callback occurs. It will
    * select the appropriate State object that will process the Event based on
    * the current "VSAPI status"
    */
   @Override
   public void onNewSessionState(final int aState) {

      LOGGER.logI(" onNewSessionState");
      // Posted so a session notification, from whatever thread the session calls on, is handled on
      // the worker thread in order with client commands.
      m_vsapiHandler.post(new Runnable() {
         @Override
         public void run() {
            // Event handling delegates to the current state
            switch (aState) {
            // Per the log labels: 0 is session begun, 1 session ended, 2 command done and 3
            // command cancelled.
            case 0:
               LOGGER.logI(" onNewSessionState Session.NOTIFY_SESSION_BEGUN");
               currentState.onSessionBegun();
               break;
            case 1:
               LOGGER.logI(" onNewSessionState Session.NOTIFY_SESSION_ENDED");
               currentState.onSessionEnded();
               break;
            case 2:
               LOGGER.logI(" onNewSessionState Session.NOTIFY_COMMAND_DONE");
               currentState.onCommandDone();
               break;
            case 3:
               LOGGER.logI(" onNewSessionState Session.NOTIFY_COMMAND_CANCELED");
               currentState.onCommandCancelled();
               break;
            // Unknown codes are logged as errors and change no state.
            default:
               LOGGER.logE("onNewSessionState unknown notification: " + aState);
            }
         }
      });

   }

   /*
    * Destroying state if we're issued a configuration change before executing
    * the command queue, clear so we don't handle the command
    */
   private class DestroyOnCommandDoneState extends VsapiState {
      private DestroyOnCommandDoneState() {
         super();
      }

      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("DestroyOnCommandDoneState: onCommandReceived()");
         // Commands arriving during the deferred teardown are kept so a new session can be built
         // for them.
         m_commandQueue.offer(cmd);
      }

      /**
       * Switches to DestroyingState before disconnecting, so the following session-ended
       * notification decides whether to reconnect.
       */
      @Override
      public void onCommandDone() {
         LOGGER.logI("DestroyOnCommandDoneState: onCommandDone()");
         setCurrentState(new DestroyingState());
         killSession();
      }

      @Override
      public void onStopReceived() {
         LOGGER.logI("DestroyOnCommandDoneState: onStopReceived()");
         m_commandQueue.clear();
      }

      /**
       * If commands were queued during teardown a fresh session is created and connected, and
       * those commands run once it begins; otherwise the service goes idle with no session.
       */
      @Override
      public void onSessionEnded() {
         LOGGER.logI("DestroyOnCommandDoneState: onSessionEnded()");
         if (m_commandQueue.peek() != null) {
            setCurrentState(new CreatingSessionState());
            session = new VSAPISession();
            LOGGER.logI("DestroyOnCommandDoneState:onSessionEnded() calling registerSessionObserver");
            session.registerSessionObserver(thisService);
            session.connect();
         } else {
            setCurrentState(new IdleState());
            session = null;
         }
      }

      /**
       * A further locale change only drops the queued commands; the teardown already planned goes
       * on.
       */
      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("DestroyOnCommandDoneState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               m_commandQueue.clear();

               savedLocale = locale;
            }
         }
      }
   }

   /*
    * The destroying state is marks the point at which the session will be destroyed
    */
   private class DestroyingState extends VsapiState {
      private DestroyingState() {
         super();
      }

      /**
       * Commands arriving while the session is being destroyed are kept to run on a new session.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("DestroyingState: onCommandReceived()");
         m_commandQueue.offer(cmd);
      }

      @Override
      public void onStopReceived() {
         LOGGER.logI("DestroyingState: onStopReceived()");
         m_commandQueue.clear();
      }

      /**
       * Example: the idle timer expires, killSession runs, and a playTTS arrives before the
       * session ends; the queue then holds one command, so a new session is connected and that
       * command runs when it begins.
       */
      @Override
      public void onSessionEnded() {
         LOGGER.logI("DestroyingState: onSessionEnded()");

         if (m_commandQueue.peek() != null) {
            setCurrentState(new CreatingSessionState());
            session = new VSAPISession();
            LOGGER.logI("DestroyingState:onSessionEnded() calling registerSessionObserver");
            session.registerSessionObserver(thisService);
            session.connect();
         } else {
            setCurrentState(new IdleState());
            session = null;
         }
      }

      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("DestroyingState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            // The session is already going away, so only commands queued for the old locale are
            // dropped.
            if (locale != null && !locale.equals(savedLocale)) {
               m_commandQueue.clear();
               savedLocale = locale;
            }
         }
      }

   }

   /*
    * Destroying state if we're issued a configuration change before executing
    * the command queue, clear so we don't handle the command
    */
   private class DestroyOnSessionBegunState extends VsapiState {
      private DestroyOnSessionBegunState() {
         super();
      }

      /**
       * Queued like in CreatingSessionState; whether they survive depends on the teardown that
       * follows.
       */
      @Override
      public void onCommandReceived(final Command cmd) {
         LOGGER.logI("DestroyOnSessionBegunState: onCommandReceived()");
         m_commandQueue.offer(cmd);
      }

      @Override
      public void onStopReceived() {
         LOGGER.logI("DestroyOnSessionBegunState: onStopReceived()");
         m_commandQueue.clear();
      }

      /**
       * Same reconnect-or-idle choice as DestroyingState, for a session that ended before reaching
       * onSessionBegun.
       */
      @Override
      public void onSessionEnded() {
         LOGGER.logI("DestroyOnSessionBegunState: onSessionEnded()");
         if (m_commandQueue.peek() != null) {
            setCurrentState(new CreatingSessionState());
            session = new VSAPISession();
            LOGGER.logI("DestroyOnSessionBegunState:onSessionEnded() calling registerSessionObserver");
            session.registerSessionObserver(thisService);
            session.connect();
         } else {
            setCurrentState(new IdleState());
            session = null;
         }
      }

      public void onConfigurationChanged(Configuration newConfig) {
         LOGGER.logI("DestroyOnSessionBegunState: onConfigurationChanged()");

         if (newConfig != null) {
            Locale locale = newConfig.locale;

            if (locale != null && !locale.equals(savedLocale)) {
               m_commandQueue.clear();
               savedLocale = locale;
            }
         }
      }

      /**
       * The head of the queue is taken into activeCommand without being run, and the just-begun
       * session is killed; any commands left in the queue cause a reconnect when DestroyingState
       * sees the session end.
       */
      @Override
      public void onSessionBegun() {
         LOGGER.logI("DestroyOnSessionBegunState: onSessionBegun()");
         activeCommand = m_commandQueue.poll();
         setCurrentState(new DestroyingState());
         killSession();
      }
   }

   /**
    * This is the Command class that is stored in the queue of pending commands
    *
    */
   private class Command {

      /**
       * Taken from the stub's counter, starting at 1 and increasing per request.
       */
      protected int mId = 0;

      /**
       * Captured when the command is built, so a later registration does not change who this
       * command reports to.
       */
      protected IVSAPICallback mCallback;

      /**
       * Constructor for the base command object
       * 
       * @param vsapiServiceId
       *           Id of the command
       * @param aCallback
       *           Client callback for the command
       */
      public Command(int vsapiServiceId, IVSAPICallback aCallback) {
         mId = vsapiServiceId;
         mCallback = aCallback;
      }

      public int getId() {
         return mId;
      }
      
      public IVSAPICallback getCallback() {
         return mCallback;
      }
      
      /// default method to run command
      public void run() {
      }

      /// default method to take care of command finished

      public void onDone() {
      }

   }

   /**
    * This is the class that will implement the TTS Command 
    *
    */
   private class TTSCommand extends Command {
      /**
       * Text passed unchanged to the session's playTTS.
       */
      protected String mTtsText;

      public TTSCommand(int vsapiServiceId, String ttsText, IVSAPICallback aCallback) {
         super(vsapiServiceId, aCallback);
         mTtsText = ttsText;
      }
      
      public String getText() {
         return mTtsText;
      }

      /**
       * Does nothing when there is no session.
       */
      @Override
      public void run() {
         if (session != null) {
            session.playTTS(mTtsText);
         }
      }

      /**
       * Example: TTS commands A and B are queued; when A finishes B is still in the queue, so no
       * playbackFinished is sent; when B finishes the queue is empty and B's client is notified.
       */
      @Override
      public void onDone() {
         LOGGER.logI("::TTSCommand onDone()");
         // only send the command is that is the last TTS in the queue,
         // ie, if another play command is pending, discard
         if (m_commandQueue.peek() == null) {
            sendClientPlayFinished(this);
         }

      }
   }
   /**
    * This is the class that implements the Pick From List Command.
    *
    */
   private class PickChoiceCommand extends Command {
      /**
       * Passed unchanged to the session's pick-from-list run.
       */
      private String[] choices;

      /**
       * Constructor for the pick command object
       * 
       * @param vsapiServiceId
       *           Id of the command
       * @param cText
       *           Choices to pick from
       */
      public PickChoiceCommand(int vsapiServiceId, String[] cText,
            IVSAPICallback aCallback) {
         super(vsapiServiceId, aCallback);
         choices = cText;
      }

      @Override
      public void run() {
         if (session != null) {
            session.runPickFromList(choices);
         }
      }

      /**
       * Reads the choice from the session when the done notification arrives, so a session must
       * still be set at that point.
       */
      @Override
      public void onDone() {
         sendClientChoiceReady(this, session.getChoice());
      }
   }

   /**
    * Issue a callback for ready to the client
    * 
    * @param aCommand
    *           The finished pick command
    * @param val
    *           The chosen value
    */
   private void sendClientChoiceReady(PickChoiceCommand aCommand, int val) {
      // The result goes to the callback stored in the command while that client is in
      // m_activeCallbacks, and a dead-object failure removes it from the set.
      IVSAPICallback client = aCommand.getCallback();
      LOGGER.logI("choice " + val + " ready for " + client);
      if ((client != null) && m_activeCallbacks.contains(client)) {
         try {
            client.choiceReady(val);
         } catch (DeadObjectException de) {
            LOGGER.logI(":sendClientChoiceReady callback for dead client "
                  + client);
            m_activeCallbacks.remove(client);
         } catch (RemoteException re) {
            LOGGER.logI(":sendClientChoiceReady Received RemoteException from client "
                  + client);
         }
      }
   }

   /**
    * Class to extend the Stub handler object for the AIDL
    * 
    *
    */
   private class VsapiStub extends IVSAPI.Stub {

      /**
       * Counter shared by all binder calls; incremented before use, so the first id handed out is
       * 1.
       */
      private int nextId = 0;

      protected VsapiStub() {
      };

      /**
       * Synchronized because binder calls arrive on binder pool threads and can reach this at the
       * same time.
       */
      protected synchronized int getNextId() {
         return ++nextId;
      }

      /**
       * The latest registrant becomes currentCallback and is bound to every command built
       * afterwards, while earlier registrants stay in the active set.
       */
      @Override
      public void registerCallback(IVSAPICallback aCallback)
            throws RemoteException {
         LOGGER.logI(" registerCallback() cb = " + aCallback + " handler "
               + m_vsapiHandler);
         currentCallback = aCallback;
         m_activeCallbacks.add(aCallback);
      }

      /**
       * Removes the client from the active set only; currentCallback keeps its reference, but
       * notifications checked against the set no longer reach it.
       */
      @Override
      public void unregisterCallback(IVSAPICallback client)
            throws RemoteException {
         LOGGER.logI("VSAPIService::unregisterCallback() unregister() client = "
               + client);
         m_activeCallbacks.remove(client);
      }

      /**
       * The id is taken on the binder thread, while the command is built on the worker thread, so
       * it is bound to whichever callback is current when the Runnable runs.
       */
      @Override
      public void playTTS(final String text) throws RemoteException {
         try {
            LOGGER.logI("playTTS() text = " + text);
            final int id = getNextId();
            m_vsapiHandler.post(new Runnable() {
               @Override
               public void run() {
                  Command cmd = new TTSCommand(id, text, currentCallback);
                  currentState.onCommandReceived(cmd);
               }
            });
         } catch (NullPointerException e) {
            LOGGER.logException("playTTS NULL pointer", e);
         }
      }

      /**
       * With clearQueue the stop and the new command are handled in one Runnable, so no other
       * event runs between them. Example: in ProcessingState the queue is cleared and the session
       * stopped, then the new command waits in StoppingState. The return value is always 0.
       */
      public int play(final String text, final boolean clearQueue)
            throws RemoteException {
         try {
            LOGGER.logI("play() text = " + text + " clearQueue = " + clearQueue);
            final int id = getNextId();
            m_vsapiHandler.post(new Runnable() {
               @Override
               public void run() {
                  Command cmd = new TTSCommand(id, text, currentCallback);
                  if (clearQueue) {
                     currentState.onStopReceived();
                  }
                  currentState.onCommandReceived(cmd);
               }
            });
         } catch (Exception e) {
            LOGGER.logException("play error", e);
         }
         return 0; // not used
      }

      /**
       * Same path as playTTS: one TTSCommand passed to the current state.
       */
      public void playMessage(final String smsText) throws RemoteException {
         LOGGER.logI("playMessage() smsText = " + smsText);
         final int id = getNextId();
         m_vsapiHandler.post(new Runnable() {
            @Override
            public void run() {
               Command cmd = new TTSCommand(id, smsText, currentCallback);
               currentState.onCommandReceived(cmd);
            }
         });

      }

      /**
       * The choices array is passed on as the same reference; the client's result arrives later
       * through choiceReady.
       */
      @Override
      public void requestPickFromList(final String[] Choices)
            throws RemoteException {
         LOGGER.logI("requestPickFromList");
         final int id = getNextId();
         m_vsapiHandler.post(new Runnable() {
            @Override
            public void run() {
               Command cmd = new PickChoiceCommand(id, Choices, currentCallback);
               currentState.onCommandReceived(cmd);
            }
         });

      }

      /**
       * Uses up an id although no command is built; the stop itself is handled by the current
       * state on the worker thread.
       */
      @Override
      public void stop() throws RemoteException {
         LOGGER.logI(":stop() called for client "
               + String.valueOf(currentCallback));
         getNextId();
         m_vsapiHandler.post(new Runnable() {
            @Override
            public void run() {
               currentState.onStopReceived();
            }
         });
      }

   }

   /**
    * This stubs a handler thread
    * 
    */
   private class VsapiHandlerThread extends HandlerThread {
      /**
       * Constructor
       * 
       * @param name
       *           Thread name
       */
      public VsapiHandlerThread(String name) {
         // Only names the thread; the handler is attached to its looper in the service
         // constructor.
         super(name);
      }
   }

   /**
    * Callback list that gets notified when a remote binder dies; it only logs
    * the event
    * 
    */
   static class VSAPICallbackList extends RemoteCallbackList<IVSAPICallback> {
      /**
       * Only logs; this list is not used for the registrations kept in m_activeCallbacks.
       */
      @Override
      public void onCallbackDied(IVSAPICallback callback) {
         LOGGER.logI("::VSAPICallbackList onCallbackDied()");
         // this being an abstract here, we don't actually do a lot with it
         // we just assume that the client app behaves well.
      }
   }

   /**
    * onBind will return the current VRSAPIStub instance when the endpoint on
    * the client does a bindService().
    */
   @Override
   public IBinder onBind(final Intent intent) {
      LOGGER.logI("onBind" + m_vsapiHandler);
      // Records the locale in effect at bind time as the baseline for later locale-change checks.
      savedLocale = getResources().getConfiguration().locale;
      return vsapiStub;
   }

   @Override
   public void onRebind(Intent intent) {
      LOGGER.logI(": onRebind called");
      super.onRebind(intent);
   }

   /**
    * onDestroy will clean up the handler and destroy the service
    */
   @Override
   public void onDestroy() {
      // The timer is cancelled first so no expiry runs during teardown, and the active set is
      // cleared before the session is killed so no client is notified afterwards.
      LOGGER.logI("onDestroy called");
      killTimer();
      super.onDestroy();
      // clean up the active callbacks
      m_activeCallbacks.clear();
      killSession();
      AudioMaster.getMaster().cleanup();

   }

   @Override
   public void onStart(Intent intent, int startId) {
      LOGGER.logI("onStart called");
      super.onStart(intent, startId);
   }

   /**
    * Disconnects and clears the reference on every path, including a caught NullPointerException.
    * DestroyingState relies on the later session-ended notification to finish the transition.
    */
   private void killSession() {
      LOGGER.logI("killSession " + session);

      if (session != null) {
         try {
            session.disconnect();
            session = null;
         } catch (NullPointerException e) {
            LOGGER.logException("killSession NULL pointer", e);
         }
         session = null;
      }
   }
   
   /**
    * Goes to the currently registered client, not to the cancelled command's own callback; a dead
    * client is removed from the active set.
    */
   private void sendOperationCancelled() {
      if (currentCallback != null
            && m_activeCallbacks.contains(currentCallback)) {
         try {
            currentCallback.operationCancelled();
         } catch (DeadObjectException de) {
            LOGGER.logI(":sendOperationCancelled callback for dead client "
                  + currentCallback);
            m_activeCallbacks.remove(currentCallback);
         } catch (RemoteException re) {
            LOGGER.logI(":sendOperationCancelled Received RemoteException from client "
                  + currentCallback);
         }
      }
   }


   /**
    * Reports to the callback stored in the command while that client is in the active set, like
    * sendClientChoiceReady.
    */
   private void sendClientPlayFinished(TTSCommand aCommand) {
      String ttsText = aCommand.getText();
      IVSAPICallback client = aCommand.getCallback();
       
      LOGGER.logI("playback of \"" + ttsText + "\" for " + client + " is finished");

      if ((client != null) && m_activeCallbacks.contains(client)) {
         try {
            client.playbackFinished();
         } catch (DeadObjectException de) {
            LOGGER.logI(":sendClientPlayFinished callback for dead client "
                  + client);
            m_activeCallbacks.remove(client);
         } catch (RemoteException re) {
            LOGGER.logI(":sendClientPlayFinished Received RemoteException from client "
                  + client);
         }
      }
   }


   @Override
   public void onConfigurationChanged(final Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if (m_vsapiHandler != null) {
         // Forwarded through the handler so configuration events are ordered with commands and
         // session notifications.
         m_vsapiHandler.post(new Runnable() {
            @Override
            public void run() {
               currentState.onConfigurationChanged(newConfig);
            }
         });
      }
   }

   /**
    * Empty hook; a Bluetooth audio connect timeout changes no state.
    */
   public void onBtAudioConnectTimeout() {
   }

   /**
    * Empty hook; a Bluetooth audio disconnect changes no state.
    */
   public void onBtAudioDisconnected() {
   }

   /**
    * @return true if a call is ringing or off-hook
    */
   private boolean isPhoneInCall() {
      LOGGER.logI("isPhoneInCall()");
      boolean inCall = false;
      try {
         TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

         int callstate = telMgr.getCallState();
         // Ringing or off-hook counts as in a call; idle does not, and a NullPointerException from
         // the telephony lookup also yields false.
         if ((callstate == TelephonyManager.CALL_STATE_OFFHOOK)
               || (callstate == TelephonyManager.CALL_STATE_RINGING)) {
            LOGGER.logI("Call is active : So skip command Don't launch");
            inCall = true;
         }
      } catch (NullPointerException e) {
         LOGGER.logException("isPhoneInCall NULL pointer", e);
      }
      return inCall;
   }


   private void setTimer(long timeoutMs) {
      // Keeps at most one countdown pending; a fresh TimerTask is built each time because a
      // TimerTask can be scheduled only once.
      killTimer();   // always kill existing before starting anew.
      curTmTsk = new TimerTask() {

         @Override
         public void run() {
            LOGGER.logI(" session timer expired");
            currentState.onTimerExpired();
         }
      };
      // One-shot: after timeoutMs the task calls onTimerExpired on whichever state is current, and
      // only ReadyState acts on it.
      timer.schedule(curTmTsk, timeoutMs);
   }

   private void killTimer() {
      // cancel stops the task if it has not run yet; clearing the reference lets repeated calls
      // and the next setTimer find nothing to cancel.
      if(curTmTsk != null) {
         curTmTsk.cancel();
         curTmTsk = null;
      }
   }
}
