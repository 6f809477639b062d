package com.app.projectpractice.Pitchy.Data;

import com.app.projectpractice.Pitchy.Calculator.NoteCalculator;

/**
 * The note nearest a frequency, as a semitone index from A4.
 */
public class Notes {
    private int index;

    public Notes(double frequency) {
        this.index = NoteCalculator.index(frequency);
    }

    private Notes(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The note's own frequency, not the one it was made from.
     */
    public double getFrequency() {
        return NoteCalculator.getsFrequnecy(index);
    }

    public Notes higherNote(int index) {
        return new Notes(index + 1);
    }

    public Notes lowerNote(int index) {
        return new Notes(index - 1);
    }
}
