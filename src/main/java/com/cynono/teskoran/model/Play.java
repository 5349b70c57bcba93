/*
 * Holds one stored play's id, time text, lengths and score, and flattens them into a Parcel so the
 * object can travel in an Intent. writeToParcel and the Parcel constructor must handle the same
 * five fields in the same order and types, and CREATOR is what Android calls to rebuild the object
 * on the receiving side.
 */
package com.cynono.teskoran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play of the drill: a row of PlayTable. It travels to ResultActivity as an intent extra.
 */
public class Play implements Parcelable {

    /**
     * The row id that PlayTable.insertNew returns; ChartTest sets it from that call, so sessions
     * and the parcelled play both point at the stored row.
     */
    private long id;
    // PLAY_TIME text, as stored by the database.
    private String datetime;
    // Minutes.
    private int totalTime;
    // Seconds per session.
    private int sessionTime;
    private int score;

    public Play() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (a long, a string, then three ints); moving
     * one field on either side would shift every field read after it.
     */
    protected Play(Parcel in) {
        id = in.readLong();
        datetime = in.readString();
        totalTime = in.readInt();
        sessionTime = in.readInt();
        score = in.readInt();
    }

    public static final Creator<Play> CREATOR = new Creator<Play>() {
        @Override
        public Play createFromParcel(Parcel in) {
            return new Play(in);
        }

        @Override
        public Play[] newArray(int size) {
            return new Play[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(datetime);
        dest.writeInt(totalTime);
        dest.writeInt(sessionTime);
        dest.writeInt(score);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
