/*
 * Describes a musical note by frequency, name, octave and sign.
 */
package com.app.projectpractice.Util;

public interface Note {
  float getFrequency();

  NoteName getName();

  int getOctave();

  String getSign();
}
