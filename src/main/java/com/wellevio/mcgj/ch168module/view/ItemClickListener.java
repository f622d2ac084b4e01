package com.wellevio.mcgj.ch168module.view;

/**
 * A click on an entry of a my-page block, with the entry and a number that the block passes along.
 */
public interface ItemClickListener<T> {
    void itemClick(T data, int position);
}
