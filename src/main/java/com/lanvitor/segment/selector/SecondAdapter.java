package com.lanvitor.segment.selector;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The adapter of a second- or third-level list of a {@link ThreeLevelListView}: subclasses make and
 * bind the rows of the items given with setData; holders of type MyRecyViewHolder report taps.
 */
public abstract class SecondAdapter<T extends IndexableEntity> extends RecycleAdapter<T> {
}
