package com.lanvitor.takephoto.stick.easing;

/**
 * 缓动曲线: 在 duration 内从 start 变化 end
 */
public interface Easing {

    double easeOut(double time, double start, double end, double duration);

    double easeIn(double time, double start, double end, double duration);

    double easeInOut(double time, double start, double end, double duration);
}
