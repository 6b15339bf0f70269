/*
 * Stand-in for the native speech engine library vsuite_mot_vs40_cmb (recogniser, TTS, dialogue
 * manager), which can't be had here. It only lets VSuiteApplication's System.loadLibrary succeed
 * on the host JVM; the engine's side of the jni.* native methods is played by the Robolectric
 * shadows in stubs/com/ixnotec/android/vsuite/jni/.
 */
int vsuite_stub_engine_present(void)
{
    return 1;
}
