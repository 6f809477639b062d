/*
 * Describes a frequency relative to the note Notes builds for it and to whichever of that note's
 * higher and lower neighbours lies nearer. offsets stores both results in static fields, which
 * each call overwrites, and returns them as a Pitch.Offsets pair.
 */
package com.app.projectpractice.Pitchy.Calculator;

import com.app.projectpractice.Pitchy.Data.Notes;
import com.app.projectpractice.Pitchy.Data.Pitch;

public class PitchCalculator {

    private static Notes closestNote;
    private static Pitch.Offset firstOffset;
    private static Pitch.Offset secondOffset;
    private static Notes higherNote;
    private static Notes lowerNote;


    public PitchCalculator() {

    }

    public static Pitch.Offsets offsets(double frequency) {

        Notes notes = new Notes(frequency);

         higherNote = notes.higherNote(notes.getIndex());
         lowerNote =  notes.lowerNote(notes.getIndex());

          // On a tie, lowerNote is chosen.
          if(Math.abs( higherNote.getFrequency() - frequency) < Math.abs(lowerNote.getFrequency() - frequency)){

              closestNote = higherNote;

          }else{

              closestNote = lowerNote;
          }





         // Both offsets divide by the same Hz gap between notes and closestNote, so their
         // percentages share one scale.
         firstOffset = new Pitch.Offset( notes,
                frequency - notes.getFrequency(),
                (frequency - notes.getFrequency()) * 100 / Math.abs(notes.getFrequency() - closestNote.getFrequency()),
                cents( notes.getFrequency(), frequency));


         secondOffset = new Pitch.Offset(closestNote,
                frequency - closestNote.getFrequency(),
                (frequency - closestNote.getFrequency()) * 100 / Math.abs(notes.getFrequency() - closestNote.getFrequency()),
                cents(closestNote.getFrequency(), frequency));


        return new Pitch.Offsets(firstOffset, secondOffset);

    }

    /**
     * Computes 1200 × log2(fb / fa): fa 440 and fb 880 give 1200, and one semitone up gives about
     * 100.
     */
    public static double cents(double fa, double fb) {
        return log2((float) (fb / fa)) * 1200;
    }

    private static double log2(float n) {
        return Math.log(n) / Math.log(2);
    }

}
