package com.cynono.teskoran.model;

/**
 * One tenth of a play: a row of SessionTable, linked to its play through playId.
 */
public class Session {

    // The session's number within its play, from 1.
    private long id;
    private long playId;
    private int correctCount;
    private int incorrectCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlayId() {
        return playId;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }
}
