/*
 * Tests for the pitch code: note offsets from a frequency, note lookup and averaging, the Parcel
 * round trip of PitchDifference, and the checks and unit conversions in FrequencyValidator and
 * Utility. Utility.ref_pitch is static state that validationAndConversions sets before it
 * converts.
 */
package com.app.projectpractice.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.app.projectpractice.Pitchy.Calculator.NoteCalculator;
import com.app.projectpractice.Pitchy.Data.Pitch;
import com.app.projectpractice.Pitchy.FrequencyValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PitchTest {
    private final Tuning tuning = new ChromaticTuning();

    @Test
    public void offsetsGiveTheNearestNoteAndItsNearerNeighbour() {
        // A4 is index 0. Its lower neighbour is G# at 415.305 Hz, 24.695 Hz below it.
        Pitch.Offsets a4 = new Pitch(440).getOffsets();
        assertEquals(0, a4.getClosest().getNote().getIndex());
        assertEquals(0, a4.getClosest().getFrequency(), 1e-9);
        assertEquals(0, a4.getClosest().getCent(), 1e-3);
        assertEquals("G#", NoteCalculator.letter(a4.getLower().getNote().getIndex()));
        assertEquals(440 - 415.305, a4.getLower().getFrequency(), 1e-3);
        assertEquals(100, a4.getLower().getPercentage(), 1e-9);

        // 450 Hz still maps to A, 1200 × log2(450/440) ≈ 38.9 cents sharp.
        Pitch.Offset sharp = new Pitch(450).getOffsets().getClosest();
        assertEquals(0, sharp.getNote().getIndex());
        assertEquals(38.9, sharp.getCent(), 0.1);
    }

    @Test
    public void notesAreLookedUpAndAveraged() {
        PitchDifference a4 = PitchComparator.retrieveNote(440);
        assertEquals(NoteName.A, a4.getClosest().getName());
        assertEquals(4, a4.getClosest().getOctave());
        assertEquals(0, a4.getDeviation(), 0.01);
        PitchDifference a5 = PitchComparator.retrieveNote(880);
        assertEquals(5, a5.getClosest().getOctave());
        // 466 Hz lies next to A#4 (466.16 Hz), so the closest note carries a sharp sign.
        assertEquals("#", PitchComparator.retrieveNote(466).getClosest().getSign());

        Note a = tuning.findNote("A");
        // A occurs twice and B once, so A wins, and its deviation is the mean of A's own values,
        // (10 + 20) / 2 = 15, with B's -5 left out.
        PitchDifference average = Sampler.calculateAverageDifference(List.of(
                new PitchDifference(a, 10), new PitchDifference(tuning.findNote("B"), -5), new PitchDifference(a, 20)));
        assertSame(a, average.getClosest());
        assertEquals(15, average.getDeviation(), 1e-9);
        // An empty list gives null rather than a zero difference.
        assertNull(Sampler.calculateAverageDifference(Collections.emptyList()));
    }

    @Test
    public void pitchDifferenceSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new PitchDifference(tuning.findNote("CSharp"), -12.5).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first field written.
        parcel.setDataPosition(0);

        PitchDifference back = PitchDifference.CREATOR.createFromParcel(parcel);
        assertEquals(NoteName.CSharp, back.getClosest().getName());
        assertEquals(-12.5, back.getDeviation(), 0);
    }

    @Test
    public void validationAndConversions() {
        // Both bounds, 15 and 10000 Hz, are inclusive.
        assertTrue(FrequencyValidator.isValid(15));
        assertTrue(FrequencyValidator.isValid(10000));
        assertFalse(FrequencyValidator.isValid(14.9));
        assertFalse(FrequencyValidator.isValid(10000.1));

        // 60000 ms / 500 ms gives 120 bpm, and toInterval reverses it.
        assertEquals(120, Utility.toBpm(500));
        assertEquals(500, Utility.toInterval(120));
        Utility.ref_pitch = 440;
        // 880 Hz is one octave above 440, so 69 + 12 = 81.
        assertEquals(81, Utility.hertzToMidiCent(880), 1e-9);
        // 0 Hz gives 0 here, while hertzToAbsoluteCent throws for the same input.
        assertEquals(0, Utility.hertzToMidiCent(0), 0);
        assertEquals(1200, Utility.hertzToAbsoluteCent(2 * 8.17579892), 1e-9);
        // 2500 cents above the base folds down by two octaves: 2500 − 2400 = 100.
        assertEquals(100, Utility.hertzToRelativeCent(8.17579892 * Math.pow(2, 2500 / 1200.0)), 1e-9);
        assertThrows(IllegalArgumentException.class, () -> Utility.hertzToAbsoluteCent(0));
    }
}
