/*
 * Static helpers convert between tempo in beats per minute and beat interval in milliseconds, and
 * map a pitch in hertz to MIDI or cent scales. The public static fields are mutable settings
 * shared across the app.
 */
package com.app.projectpractice.Util;

import com.app.projectpractice.Model.MusicModelList;

import java.util.ArrayList;

public class Utility {
    private static final double LOG_TWO = Math.log(2);
    private static final double REF_FREQ = 8.17579892;

    public static Boolean recording = false;
    public static int quiterSwitch = 0;

    public static int ref_pitch = 0;

    public static int selectedPositionRound = 0;

    public static int sizeData = 0;

    public static int measureData = 4;
    public static int subdevisionData = 1;

    public static ArrayList<MusicModelList> highlightList = new ArrayList<>();


    public static int toBpm(long interval) {
        // 500 ms gives 120 bpm, and an interval of 0 throws ArithmeticException.
        return (int) (60000L / interval);
    }

    public static long toInterval(int bpm) {
        // 120 bpm gives 500 ms, and the integer division truncates any remainder.
        return 60000L / bpm;
    }

    public static double hertzToMidiCent(double hertz) {

        // ref_pitch is taken as the frequency of MIDI note 69; with 440, a pitch of 880 Hz gives
        // 81.
        if (hertz != 0)
            return 69 + Math.log(hertz / ref_pitch) * 12 / LOG_TWO;
        else
            return 0;
    }

    public static double hertzToRelativeCent(double hertz) {
        double cent = hertzToAbsoluteCent(hertz);
        // Folds the result into one octave; 2500 gives 100, and -300 becomes 900 via abs(-300 +
        // 1200).
        cent = (cent < 0 ? Math.abs(cent + 1200) : cent) % 1200;
        return cent;
    }

    public static double hertzToAbsoluteCent(double hertz) {
        if (!(hertz > 0)) {
            throw new IllegalArgumentException("Pitch in Hz schould be greater than zero, is " + hertz);
        }
        // Each doubling of hertz above REF_FREQ adds 1200 cents.
        return Math.log(hertz / REF_FREQ) * 1200 / LOG_TWO;
    }
}
