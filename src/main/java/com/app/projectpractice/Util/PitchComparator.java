/*
 * Finds the note of a chromatic tuning nearest a pitch in hertz and returns it with the signed
 * distance in cents.
 */
package com.app.projectpractice.Util;

import java.util.Arrays;
import java.util.Comparator;

public class PitchComparator {
  public static PitchDifference retrieveNote(float pitchInHz) {
    Note[] notes = new ChromaticTuning().getNotes();

    Arrays.sort(notes, new Comparator<Note>() {
      @Override
      public int compare(Note lhs, Note rhs) {
        return Float.compare(lhs.getFrequency(), rhs.getFrequency());
      }
    });

    double minimumCentsDiff = Float.POSITIVE_INFINITY;
    // If no note ever scores below infinity, for example when pitchInHz is 0, the first note is
    // returned with infinite deviation.
    Note bestMatch = notes[0];

    for (Note note : notes) {
      float ratio = pitchInHz / note.getFrequency();
      // A ratio of 2 gives +1200 cents, so a positive value means the pitch is above the note.
      double centsDiff = 1200 * log2(ratio);
      if (Math.abs(centsDiff) < Math.abs(minimumCentsDiff)) {
        minimumCentsDiff = centsDiff;
        bestMatch = note;
      }
    }

    return new PitchDifference(bestMatch, minimumCentsDiff);
  }

  private static double log2(float ratio) {
    return Math.log(ratio) / Math.log(2);
  }
}
