package com.ixnotec.android.vsuite.vsuiteapp;

public class VSuiteStartSession extends VoiceControlActivity
{
	private final String TAG="VSuiteStartSession";

}
