package com.bumptech.glide.manager;

/** Stand-in for Glide's RequestManagerTreeNode: the place of a request manager among its host's children. */
public interface RequestManagerTreeNode {
}
