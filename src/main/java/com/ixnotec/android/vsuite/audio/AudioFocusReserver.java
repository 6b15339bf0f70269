/*
 * Contract for taking audio focus around speech activity: call reserve, optionally set a command,
 * then call release. mediaPlayerPausedByVSuite reports whether reserve paused music. AudioMaster
 * chooses the implementation at runtime.
 */
package com.ixnotec.android.vsuite.audio;

/**
 * Interface for reserving/releasing audio focus. Multiple audio focus
 * implementations can be supported by keeping different implementations of this
 * interface under com.ixnotec.android.vsuite.audio package.
 * 
 * 
 */
public interface AudioFocusReserver {

	/**
	 * The command values below are passed to setCommand. Both shown implementations reset the
	 * command to 0 in reserve, so a command set before reserve is lost.
	 */
	public final static int COMMAND_PLAY = 1;

	public final static int COMMAND_CONTACT_READOUT = 2;

	public final static int COMMAND_CALL = 3;

	/**
	 * Registers an observer.
	 * 
	 * @param observer
	 */
	public void registerObserver(AudioFocusObserver observer);

	/**
	 * Unregisters an observer.
	 * 
	 * @param observer
	 */
	public void unregisterObserver(AudioFocusObserver observer);

	/**
	 * Sets one of the predefined commands: {@link #COMMAND_PLAY} etc
	 * 
	 * @param command
	 */
	public void setCommand(int command);

	/**
	 * Reserves audio focus
	 * 
	 * @return true if audio focus is granted, false otherwise
	 */
	public boolean reserve();

	/**
	 * Releases audio focus
	 */
	public void release();

	/**
	 * Returns true if media player was playing and it was paused because of a
	 * recent {@link #reserve()} call.
	 * 
	 * @return true if the media player was paused by a reserve call
	 */
	boolean mediaPlayerPausedByVSuite();
}
