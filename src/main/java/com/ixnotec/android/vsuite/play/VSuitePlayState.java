/*
 * Captures a snapshot of the play master's playlists when constructed: the constructor stamps the
 * current time in epoch milliseconds, then copies each playlist's name and id into two arrays.
 */
package com.ixnotec.android.vsuite.play;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Date;

/**
 * This class is used to keep track of the state of the play master. The state consists of the all the
 * playlists defined in the play master and a time stamp when the state was entered.
 */
public class VSuitePlayState
{
   private static final Logger logger = new Logger("VSuitePlayState");

   //--------------------------------------------------------------------------
   //  Data Members
   //--------------------------------------------------------------------------
   public long timestamp;
   public String[] playlistNames;
   public int[] playlistIds;

   //--------------------------------------------------------------------------
   //  Constructor
   //--------------------------------------------------------------------------
   protected VSuitePlayState() {
      Date now = new Date();
      timestamp = now.getTime();

      logger.logD("The play state timestamp is " + this.timestamp);
      
      Playlist[] playlists = PlayMaster.getMaster().getPlaylists();

      // Both arrays are sized from the same playlist array, so index i in playlistNames and
      // playlistIds describes the same playlist; an empty playlist array yields two empty arrays.
      this.playlistNames = new String[playlists.length];
      this.playlistIds = new int[playlists.length];
      
      for (int i = 0; i<playlists.length; i++) {
         Playlist playlist = playlists[i];
         playlistNames[i] = playlist.getName();
         playlistIds[i] = playlist.getId();
      }
   }
}
