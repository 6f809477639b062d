/*
 * Converts between frequencies and semitone indices counted from ref_pitch, which is index 0 and
 * the A of octave standardoctave. Each index step is one entry of letters, so index(double) and
 * getsFrequnecy invert each other up to rounding. letter and octave name an index, and octave
 * numbers change at C rather than at A.
 */
package com.app.projectpractice.Pitchy.Calculator;

import java.util.Arrays;

public class NoteCalculator {


     public static double StaticStandardfrequency = 440.0;
     public static int ref_pitch = 440;
     public static int standardoctave = 4;

     public static String[] letters = new String[]{ "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"};
     public static String[] spelledLetters = new String[]{ "A", "ASharp", "B", "C", "CSharp", "D", "DSharp", "E", "F", "FSharp", "G","GSharp"};


    public NoteCalculator()
    {

    }

    /**
     * Rounds 12 × log2(frequency / 440): 880 Hz gives 12, 220 Hz gives -12 and 466 Hz gives 1.
     */
    public static int index(double frequency) {
        return (int) (Math.round(letters.length * log2((float) (frequency / ref_pitch))));
    }


    private static double log2(float n)
    {
        return Math.log(n) / Math.log(2);
    }


    public static String letter(int index) {
        int modulus = letters.length;

        // Wraps any index into 0..11: -1 gives 11 (G#), while -12 gives 12, which the next line
        // turns into 0.
        index = (index >= 0) ? index % modulus : modulus - (Math.abs(index) % modulus);
        index = (index == modulus)?0:index;

            return letters[index];


    }


    public static int octave(int index) {
        int modulus = letters.length;
        int octave;        if (index >= 0) {
            // The +9 and +2 move the octave change to C: index 2 (B) is octave 4, index 3 (C) is
            // 5, index -9 (C) is 4 and -10 (B) is 3.
            octave = standardoctave + ((index + 9) / modulus);
        } else {
            octave = standardoctave - ((Math.abs(index) + 2) / modulus);
         }

        return octave;
    }

    public static double getsFrequnecy(int index){

        int modulus = letters.length;
        double pow_factor = (double) index / modulus;
        return ref_pitch * Math.pow(2,pow_factor);
    }



    /**
     * Takes spelledLetters entries. C and later letters subtract 12 because an octave starts at C. (4,
     * "C") gives -9 and (4, "A") gives 0. An unknown name starts from indexOf's -1.
     */
    public static int index(int octave, String letter) {
        int modulus = letters.length;
        int index = Arrays.asList(spelledLetters).indexOf(letter);

         int i = index>=3?modulus:0;
         index = index + (modulus * (octave - standardoctave)) - i;
       return index;
    }


}
