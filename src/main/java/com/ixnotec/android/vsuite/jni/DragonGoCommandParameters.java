/*
 * Lets a command receive its query and the spoken utterance after it has been constructed.
 */
package com.ixnotec.android.vsuite.jni;

public interface DragonGoCommandParameters
{
    public abstract void setParameters(String query, String utterance);
}
