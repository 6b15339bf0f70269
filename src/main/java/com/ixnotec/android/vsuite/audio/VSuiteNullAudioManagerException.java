/*
 * Error raised with a fixed message when a null AudioManager is received; it has no other state.
 */
package com.ixnotec.android.vsuite.audio;

import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

public class VSuiteNullAudioManagerException extends VSuiteRuntimeException {
    private static final long serialVersionUID = 1L;

    public VSuiteNullAudioManagerException() {
        super("Received null AudioManager. Cannot recover.");
    }

}
