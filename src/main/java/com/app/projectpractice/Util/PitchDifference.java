/*
 * Pairs the nearest note with the pitch's deviation in cents and lets the pair pass between
 * Android components as a Parcel. Only the note's name and the deviation are written. Reading the
 * pair back looks the note up again by that name in a new ChromaticTuning.
 */
package com.app.projectpractice.Util;

import android.os.Parcel;
import android.os.Parcelable;

public class PitchDifference implements Parcelable {
  public static final Parcelable.Creator<PitchDifference> CREATOR = new Parcelable.Creator<PitchDifference>() {
    @Override
    public PitchDifference createFromParcel(Parcel source) {
      return new PitchDifference(source);
    }

    @Override
    public PitchDifference[] newArray(int size) {
      return new PitchDifference[size];
    }
  };
  double deviation;
  Note closest;

  PitchDifference(Note closest, double deviation) {
    this.closest = closest;
    this.deviation = deviation;
  }

  private PitchDifference(Parcel in) {
    Tuning tuning = new ChromaticTuning();
    // The string must be read before the double, matching the order in writeToParcel.
    this.closest = tuning.findNote(in.readString());
    this.deviation = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the enum constant's name is written, so the note restored on reading is whatever
    // findNote returns for that name.
    dest.writeString(closest.getName().name());
    dest.writeDouble(deviation);
  }

  public Note getClosest() {
    return closest;
  }

  public double getDeviation() {
    return deviation;
  }
}
