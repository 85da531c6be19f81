// Stand-in for android-gpuimage-plus (org.wysaid): the blend modes the app names; the native library itself is absent.
package org.wysaid.nativePort;

public class CGENativeLibrary {
    public enum TextureBlendMode { CGE_BLEND_ADDREV }
}
