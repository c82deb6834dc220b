package com.bumptech.glide;

/**
 * Stand-in for Glide's Priority (Glide is not served here): the order loads are started in.
 */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
