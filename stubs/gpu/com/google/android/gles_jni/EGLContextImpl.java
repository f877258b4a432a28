// Device stand-in, test classpath only: replaces android-all's EGLContextImpl under Robolectric,
// which has no GPU. A context with no GL behind it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        // Null here. Android's context returns a GL object.
        return null;
    }
}
