// Renderer stand-in, test classpath only: Robolectric has no GPU. One object answers both libGDX's
// GL20 and the GL10 handed to the surface callbacks. It draws nothing, hands out non-zero ids and
// locations, reports shader compile and program link as successful, and no errors.
package com.google.android.gles_jni;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GLStandIn {

    private GLStandIn() {
    }

    public static Object create() {
        return Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    if (type == String.class) {
                        return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    }
                    if (type == int.class) {
                        // Every int call gives 1, so all generated ids are equal. Real GL hands
                        // out distinct ones.
                        return name.equals("glGetError") ? 0 : 1;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return null;
                });
    }
}
