/*
 * Checks that a frequency lies in the inclusive range minimumFrequency..maximumFrequency, 15 to
 * 10000 by default.
 */
package com.app.projectpractice.Pitchy;

public class FrequencyValidator {



        public static double maximumFrequency = 10000;
        public static double minimumFrequency = 15;


        public static boolean isValid(double frequency) {
            return frequency > 0 &&
                    frequency >= minimumFrequency &&
                    frequency <= maximumFrequency;
        }


        public static void validate(double frequency) {
            if (!FrequencyValidator.isValid(frequency)) {
                try {
                    // An out-of-range value only prints a stack trace; validate returns normally
                    // either way.
                    throw new Throwable("data");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }


}
