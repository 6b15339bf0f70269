/*
 * Sends a message built from dictated subject and body bytes, either as SMS or as email, depending
 * on the address type. execute decodes the bytes, then takes one of two routes. For SMS, when
 * driving mode is on or auto-send is 0, it hands the text straight to the driver-mode sender.
 * Otherwise it builds an ACTION_SENDTO intent whose URI is the scheme plus an opaque part
 * assembled by fillinDest and fillinText, which subclasses override.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.DriverMode.DriverModeSettings;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

public class SendCommand implements VSuiteCommand {

  private static final Logger LOGGER = new Logger(SendCommand.class.getSimpleName());
  protected String mDestination;
  protected int mType;
  protected String mName;
  protected byte[] mSubject;

  protected byte[] mBody;

  public SendCommand(String destination, String cname, int addressType, byte[] subject, byte[] body) {
    mDestination = destination;
    mType = addressType;
    mName = cname;

    mSubject = subject;
    mBody = body;
  }

  @Override
  public boolean execute() {
    LOGGER.logD("execute()");
    String info = null, infoBody = null;
    DictationDataParser dataParser;
    dataParser = new DictationDataParser();

    // Subject and body stay null when their bytes are absent, and the later steps treat null as
    // "omit".
    if (mSubject != null) {
      info = dataParser.parse(mSubject);
    }

    if (mBody != null) {
      infoBody = dataParser.parse(mBody);
    }

    if (getSchema(mType).equals("smsto")) {
      LOGGER.logD("SendCommand(): Trying to send SMS message");
      LOGGER.logQa("Send Text: name= " + mName + "; Text message=" + infoBody);

      // check settings to see if Driver Mode is ON or auto send mode is 0
      if (DriverModeSettings.getDrivingMode() || DriverModeSettings.getAutoSend() == 0) {
        LOGGER.logD("mySendCmdFunc(): Trying to send SMS message and Driver Mode or AutoSend is ON");
        String sGSMMessageBody;

        // Check if s_info string is empty
        if (info == null) {
          // In the direct send, a subject is prepended to the body with one space, because SMS has
          // no separate subject field.
          sGSMMessageBody = infoBody;
        } else {
          LOGGER.logD("mySendCmdFunc(): Trying to send SMS message, Driver Mode is ON and subject is also present");
          sGSMMessageBody = (infoBody == null) ? info : info + " " + infoBody;
        }

        Context appContext = VSuiteEnv.getApplication();
        LOGGER.logD("mySendCmdFunc(): messageBody = " + sGSMMessageBody);
        DriverModeInterface.startSendMessage(appContext, mDestination, sGSMMessageBody);
        // The direct-send route returns true without building an intent or checking the outcome.
        return true;
      }
    }

    StringBuilder sb = new StringBuilder(200);

    final Intent smsIntent = new Intent();
    smsIntent.setAction(Intent.ACTION_SENDTO);
    // NEW_TASK is needed because the activity is started from the application context, not from an
    // activity.
    smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    fillinDest(sb, smsIntent);
    // fillinDest must run first, because fillinText appends the mailto query after the encoded
    // destination in the same builder.
    fillinText(sb, smsIntent, info, infoBody);

    boolean success = false;
    try {
      Uri.Builder uriBuilder = new Uri.Builder();
      uriBuilder.scheme(getSchema(mType));
      uriBuilder.encodedOpaquePart(sb.toString());

      Uri interimUri = uriBuilder.build();
      smsIntent.setData(interimUri);
      VSuiteEnv.getApplication().startActivity(smsIntent);
      success = true;
    } catch (Exception ex) {
      // A failure to start the activity, such as no app handling the scheme, returns false instead
      // of propagating.
      LOGGER.logE("execute() failed");
    }
    return success;
  }

  protected void fillinDest(StringBuilder s, Intent sendIntent) {
    // Writes the empty string back to the field, so later reads of mDestination also never see
    // null.
    if (mDestination == null) mDestination = "";

    if (mDestination.equals("")) {
      LOGGER.logW("Destination for send command is empty");
    }

    // Fill In Destination Number build schema
    s.append(Uri.encode(mDestination));
  }

  protected boolean fillinText(StringBuilder s, Intent sendIntent, String info, String infoBody) {
    String schemaType = getSchema(mType);
    if (schemaType.equals("smsto")) {
      // For SMS, the subject and body travel as intent extras, not in the URI; a null body is sent
      // as a single space.
      if ((info != null)) sendIntent.putExtra("subject", info);
      if ((infoBody != null)) {
        sendIntent.putExtra("sms_body", infoBody);
      } else {
        sendIntent.putExtra("sms_body", " ");
      }
      // Extras for sending SMS
      sendIntent.setFlags(
         Intent.FLAG_ACTIVITY_NEW_TASK 
         | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
         | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
         );
    } 
    else if (schemaType.equals("mailto")) {
      // Fill In the Extras if any for email
      if ((info != null) || (infoBody != null)) {
        // The query is added only when there is a subject or a body, and "&" only when both are
        // present.
        s.append("?");
        if ((info != null)) {
          s.append("subject=");
          s.append(Uri.encode(info));
        }
        if ((infoBody != null)) {
          if ((info != null)) s.append("&");
          s.append("body=");
          s.append(Uri.encode(infoBody));
        }
      }
    }
    
    return true;
  }

  protected String getSchema(int addrType) {
    // Only address type 9 selects mailto; every other value, including unknown ones, falls back to
    // smsto.
    String s = "smsto";
    // address type 9 is an email address
    if (addrType == 9) {
      s = "mailto";
    }
    return s;
  }
}
