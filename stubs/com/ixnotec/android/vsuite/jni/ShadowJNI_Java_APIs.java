/*
 * STAND-IN part of the native speech engine: JNI_Java_APIs.init hands the engine the object it
 * calls back into.
 */
package com.ixnotec.android.vsuite.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(JNI_Java_APIs.class)
public class ShadowJNI_Java_APIs {
    @RealObject
    private JNI_Java_APIs mReal;

    @Implementation
    protected void init() {
        StandInEngine.init(mReal);
    }
}
