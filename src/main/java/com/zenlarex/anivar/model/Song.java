package com.zenlarex.anivar.model;

/**
 * One song of the list: its title, its stream address and its length in milliseconds.
 */
public class Song {
    /**
     * All fields are final, so a Song never changes after it is built. The constructor checks for
     * nothing.
     */
    private final String title;
    private final String path;
    private final long duration;

    public Song(String title, String path, long duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
