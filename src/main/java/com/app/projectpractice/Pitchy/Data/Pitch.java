/*
 * Holds the result of PitchCalculator.offsets for one frequency: two Offset records, each giving a
 * note and how far the frequency lies from it in Hz, percent and cents. Offsets sorts the pair by
 * note frequency and marks the one with the smaller absolute Hz difference as closest.
 */
package com.app.projectpractice.Pitchy.Data;

import com.app.projectpractice.Pitchy.Calculator.PitchCalculator;

public class Pitch {

    private Offsets offsets;
    Offset closest;

    public Offsets getOffsets() {
        return offsets;
    }

    /**
     * The offsets are computed once here; Pitch has no setter for them.
     */
    public Pitch(double frequency) {
        this.offsets = PitchCalculator.offsets(frequency);
    }

    /**
     * frequency is the signed Hz difference from note. percentage is that difference as a share of
     * the gap to the other note. cent is the same difference in cents.
     */
    public static class Offset {
        public Notes note;
        Double frequency;
        Double percentage;
        Double cent;

        public Offset(Notes note, Double frequency, Double percentage, Double cent) {
            this.note = note;
            this.frequency = frequency;
            this.percentage = percentage;
            this.cent = cent;
        }

        public Notes getNote() {
            return note;
        }

        public void setNote(Notes note) {
            this.note = note;
        }

        public Double getFrequency() {
            return frequency;
        }

        public void setFrequency(Double frequency) {
            this.frequency = frequency;
        }

        public Double getPercentage() {
            return percentage;
        }

        public void setPercentage(Double percentage) {
            this.percentage = percentage;
        }

        public Double getCent() {
            return cent;
        }

        public void setCent(Double cent) {
            this.cent = cent;
        }

    }

    public static class Offsets {
        Offset lower;
        Offset higher;
        Offset closest;

        public Offset getLower() {
            return lower;
        }

        public void setLower(Offset lower) {
            this.lower = lower;
        }

        public Offset getHigher() {
            return higher;
        }

        public void setHigher(Offset higher) {
            this.higher = higher;
        }

        /**
         * Leaves lower, higher and closest null until the setters are called.
         */
        public Offsets() {
        }


        public Offset getClosest() {
            return closest;
        }

        public void setClosest(Offset closest) {
            this.closest = closest;
        }

        public Offsets(Offset lower, Offset higher) {
            // Order comes from the notes' frequencies, not from argument order: if the first
            // argument's note is at 466 Hz and the second's at 440 Hz, the second becomes lower.
            if (lower.getNote().getFrequency() < higher.getNote().getFrequency()) {
                this.lower = lower;
                this.higher = higher;
            } else {
                this.lower = higher;
                this.higher = lower;
            }
            // Compares absolute Hz differences, and a tie makes higher the closest. For 446 Hz
            // between notes at 440 and 466 Hz the differences are 6 and -20, so lower is closest.
            if (Math.abs(this.lower.getFrequency()) < Math.abs(this.higher.getFrequency())) {
                closest = this.lower;
            } else {
                closest = this.higher;
            }
        }


    }
}
