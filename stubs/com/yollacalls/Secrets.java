// Stand-in for com.yollacalls.Secrets, a class whose key comes from a native library. This
// stand-in holds no key: each call fails as it would when the native library is missing.
package com.yollacalls;

public class Secrets {

    public String getSGNKey(String packageName) {
        throw new UnsatisfiedLinkError("native library not loaded: getSGNKey(" + packageName + ")");
    }
}
