/*
 * Stand-in for the support-library BaseRecyclerViewAdapterHelper 2.x, which no registry serves:
 * written from this app's callers, with only the members they use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
