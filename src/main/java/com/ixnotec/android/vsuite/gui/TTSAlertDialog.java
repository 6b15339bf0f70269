/*
 * AlertDialog that keeps its own copies of the title, the message and a separate TTS text while
 * still passing the title and message to AlertDialog. onStart builds a string from the stored
 * title followed by the TTS or message text. The lifecycle, focus and back callbacks log through
 * android.util.Log and defer to AlertDialog. Two helpers acquire or release audio through
 * DriverModeInterface only when always-listening mode is enabled, and they log instead of failing
 * when the call throws.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;

public class TTSAlertDialog extends AlertDialog {
  
  private static final String TAG = "TTSAlertDialog";
  private Context mContext;
  private CharSequence mTitle = null;
  private CharSequence mTTSText = null;
  private CharSequence mMessageText = null;
  
  protected TTSAlertDialog(Context context, boolean cancelable) {
    super(context);
    mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.i(TAG, "TTSAlertDialog :: onCreate()");
      
  }
  
  @Override
  protected void onStart(){
      super.onStart();
      Log.i(TAG, "TTSAlertDialog :: onStart()");
      String str=null;
      String title=null;
      try{
          // A null mTitle makes toString throw NullPointerException, which the catch turns into a
          // null title. Otherwise a space is appended, so "Alert" becomes "Alert ".
          title=mTitle.toString();
          title+=" ";
      } catch (NullPointerException e){
          // no title set
          title=null;
      }
      
      
      try{
          // Same null handling as the title: no TTS text leaves str null.
          str=mTTSText.toString();
          str=title + str;
      } catch (NullPointerException e){
          // no TTS text set
          str=null;
      }
      
      
      // The message text is used only when no TTS text was set and a message exists.
      if(str==null && mMessageText!=null){
          str=mMessageText.toString();
          str=title + str;
      }else{
          str=title+" ";
      }
  }

  @Override
  protected void onStop(){
      Log.i(TAG, "TTSAlertDialog :: onStop()");
      super.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) { 
      Log.i(TAG, "TTSAlertDialog :: onWindowFocusChanged()" + "hasFocus = " + hasFocus);
      super.onWindowFocusChanged(hasFocus); 
  }

  @Override
  public void onBackPressed(){
      Log.i(TAG, "TTSAlertDialog :: onBackPressed()");
      super.onBackPressed();
  }

  public void setTTS(String title) {
    mTTSText = title;
  };
  
  @Override
  public void setMessage(CharSequence message) {
      // super is called first so the dialog shows the message; the copy is what onStart reads.
      super.setMessage(message);
      mMessageText = message;
  };
  
  @Override
  public void setTitle(CharSequence title) {
      // The copy kept here is what onStart reads.
      super.setTitle(title);
      mTitle = title;
  };
  
  private void aquireAudioResources() {
      try{
          // The catch covers any Exception thrown by either DriverModeInterface call, not only a
          // missing mode.
          if ( DriverModeInterface.getEnableAlwaysListeningMode(mContext) == true ) {
              DriverModeInterface.acquireAudio(mContext);
          }
      }catch (Exception e) {
          Log.d(TAG, "aquireAudioResources is not supported for this project, no problem");
      }
  }
  
  private void releaseAudioResources() {
      try{
          if ( DriverModeInterface.getEnableAlwaysListeningMode(mContext) == true ) {
              DriverModeInterface.releaseAudio(mContext);
          }
      }catch (Exception e) {
          Log.d(TAG, "releaseAudioResources is not supported for this project, no problem");
      }
  }

}
