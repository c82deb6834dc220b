package com.facebook.react.bridge;

/** Stand-in for React Native's WritableMap: a map a native module hands back to script (react.signin.MapHolder keeps one). */
public interface WritableMap {
}
