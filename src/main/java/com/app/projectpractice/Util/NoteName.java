package com.app.projectpractice.Util;

/**
 * The twelve note names, as NoteCalculator.spelledLetters spells them.
 */
public enum NoteName {
  A, ASharp, B, C, CSharp, D, DSharp, E, F, FSharp, G, GSharp
}
