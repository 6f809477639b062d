/*
 * Supplies a set of notes and looks one up by name.
 */
package com.app.projectpractice.Util;

public interface Tuning {
  Note findNote(String noteName);
  Note[] getNotes();
}
