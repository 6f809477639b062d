/*
 * Holds one tempo round's flags. MainActivity makes each round initial and gives it its index;
 * MetronomeServiceTest shows an initial round playing one click, a musicPlay round another, and a
 * round with neither flag staying silent.
 */
package com.app.projectpractice.Model;

/**
 * State of one tempo round: initial (green), playing (red), or neither (disabled).
 */
public class MusicModelList {
    private boolean initial;
    private boolean musicPlay;
    private int position;

    public MusicModelList() {
    }

    public boolean isInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }

    public boolean getMusicPlay() {
        return musicPlay;
    }

    public void setMusicPlay(boolean musicPlay) {
        this.musicPlay = musicPlay;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
