package com.app.projectpractice.Util;

/**
 * The twelve note names, as NoteCalculator.letters1 spells them.
 */
public enum NoteName {
  A, ASharp, B, C, CSharp, D, DSharp, E, F, FSharp, G, GSharp
}
