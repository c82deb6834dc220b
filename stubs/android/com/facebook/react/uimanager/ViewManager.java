package com.facebook.react.uimanager;

/** Stand-in for React Native's ViewManager: a native view type a ReactPackage registers. */
public abstract class ViewManager {
}
