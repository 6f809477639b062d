/*
 * Builds the 120 octave-and-name notes once at class load, each TunedNote taking its frequency
 * from NoteCalculator, and answers name lookups and note lists from that table.
 */
package com.app.projectpractice.Util;

import com.app.projectpractice.Pitchy.Calculator.NoteCalculator;

/**
 * Twelve equal semitones in each octave from 0 to 9, which cover FrequencyValidator's range. The
 * notes are made once, so every call hands out the same instances.
 */
public class ChromaticTuning implements Tuning {
  /**
   * 10 octaves times 12 names gives 120 entries, ordered octave by octave and, within an octave,
   * in NoteName order.
   */
  private static final Note[] NOTES = new Note[10 * NoteName.values().length];

  static {
    int i = 0;
    for (int octave = 0; octave < 10; octave++) {
      for (NoteName name : NoteName.values()) {
        NOTES[i++] = new TunedNote(name, octave);
      }
    }
  }

  @Override
  public Note findNote(String noteName) {
    for (Note note : NOTES) {
      // Only notes in NoteCalculator.standardoctave match, so a bare name like "CSharp" finds one
      // note, and an unknown name returns null.
      if (note.getOctave() == NoteCalculator.standardoctave && note.getName().name().equals(noteName)) {
        return note;
      }
    }
    return null;
  }

  @Override
  public Note[] getNotes() {
    // The clone keeps callers from replacing entries in the shared table.
    return NOTES.clone();
  }

  private static class TunedNote implements Note {
    private final NoteName name;
    private final int octave;
    private final float frequency;

    TunedNote(NoteName name, int octave) {
      this.name = name;
      this.octave = octave;
      this.frequency = (float) NoteCalculator.getsFrequnecy(NoteCalculator.index(octave, name.name()));
    }

    @Override
    public float getFrequency() {
      return frequency;
    }

    @Override
    public NoteName getName() {
      return name;
    }

    @Override
    public int getOctave() {
      return octave;
    }

    @Override
    public String getSign() {
      // Sharps show "#"; naturals get an empty sign.
      return name.name().endsWith("Sharp") ? "#" : "";
    }
  }
}
