package com.facebook.react.bridge;

/** Stand-in for React Native's NativeModule: a module a ReactPackage registers. */
public interface NativeModule {
}
