/*
 * Averages a batch of pitch readings. It first counts how often each closest note occurs and picks
 * the most frequent one. It then averages the deviations of just the readings for that note. An
 * empty list yields null.
 */
package com.app.projectpractice.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sampler {
  public static PitchDifference calculateAverageDifference(List<PitchDifference> difference) {
    Note mostFrequent = extractMostFrequentNote(difference);

    double sum = 0;
    int num = 0;

    for (PitchDifference pitchDifference : filterByNote(difference, mostFrequent)) {
      sum += pitchDifference.deviation;
      num++;
    }

    if (num > 0) {
      double avg = sum / num;
      return new PitchDifference(mostFrequent, avg);
    } else {
      // This branch is reached when the list is empty, because then no note is found and no
      // reading is averaged.
      return null;
    }
  }

  static List<PitchDifference> filterByNote(List<PitchDifference> difference, Note mostFrequent) {
    List<PitchDifference> returnList = new ArrayList<>();
    for (PitchDifference pitchDifference : difference) {
      // The check uses ==, whereas the counting map uses equals and hashCode, so a reading counts
      // here only if its note is the same object as the winner.
      if (pitchDifference.closest == mostFrequent) {
        returnList.add(pitchDifference);
      }
    }
    return returnList;
  }

  static Note extractMostFrequentNote(List<PitchDifference> difference) {
    Map<Note, Integer> map = new HashMap<>();
    for (PitchDifference pitchDifference : difference) {
      Note closest = pitchDifference.closest;
      if (map.containsKey(closest)) {
        map.put(closest, map.get(closest) + 1);
      } else {
        map.put(closest, 1);
      }
    }

    int max = 0;
    Note mostFrequent = null;

    for (Note key : map.keySet()) {
      Integer cnt = map.get(key);
      // The strict > keeps the first note seen at the top count, and HashMap iteration order
      // decides ties; with counts A=3 and B=2, A wins.
      if (cnt > max) {
        max = cnt;
        mostFrequent = key;
      }
    }
    return mostFrequent;
  }
}
