/*
 * Cubic easing curves in which end is the amount added to start, so each curve returns start at
 * time 0 and start plus end at time duration.
 */
package com.lanvitor.takephoto.stick.easing;

public class Cubic implements Easing {
  @Override public double easeOut(double time, double start, double end, double duration) {
    return end * ((time = time / duration - 1) * time * time + 1) + start;
  }

  @Override public double easeIn(double time, double start, double end, double duration) {
    return end * (time /= duration) * time * time + start;
  }

  @Override public double easeInOut(double time, double start, double end, double duration) {
    // Halfway through, time becomes 1, so the second branch runs and gives start plus end/2.
    if ((time /= duration / 2) < 1) {
      return end / 2 * time * time * time + start;
    }
    return end / 2 * ((time -= 2) * time * time + 2) + start;
  }
}
