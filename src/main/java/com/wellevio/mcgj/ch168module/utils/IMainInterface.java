/*
 * Declares one callback, checkRedDot, that takes no arguments and returns nothing.
 */
package com.wellevio.mcgj.ch168module.utils;

public interface IMainInterface {

    void checkRedDot();
}
