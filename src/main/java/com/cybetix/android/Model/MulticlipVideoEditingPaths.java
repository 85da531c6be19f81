/*
 * Keeps the paths and durations of one clip's video edits: original, trimmed and muted paths plus
 * original and trimmed durations, all set by the constructor and changed through setters.
 */
package com.cybetix.android.Model;

public class MulticlipVideoEditingPaths {

    /**
     * The two capitalised fields are assigned without this because the parameter names differ in
     * case; their "" initializers, like muteVideoPath's, are always overwritten by the
     * constructor.
     */
    String OriginalVideoPath;
    String TrimVideoPath = "";
    String muteVideoPath = "";

    int originalVideoDuration;
    int trimVideoDuration;

    /**
     * muteVideoPath comes last, after the two ints; the adjacent int durations still compile if
     * swapped.
     */
    public MulticlipVideoEditingPaths(String originalVideoPath, String trimVideoPath, int originalVideoDuration, int trimVideoDuration, String muteVideoPath) {
        OriginalVideoPath = originalVideoPath;
        TrimVideoPath = trimVideoPath;
        this.muteVideoPath = muteVideoPath;
        this.originalVideoDuration = originalVideoDuration;
        this.trimVideoDuration = trimVideoDuration;
    }

    public String getOriginalVideoPath() {
        return OriginalVideoPath;
    }

    public void setOriginalVideoPath(String originalVideoPath) {
        OriginalVideoPath = originalVideoPath;
    }

    public String getTrimVideoPath() {
        return TrimVideoPath;
    }

    public void setTrimVideoPath(String trimVideoPath) {
        TrimVideoPath = trimVideoPath;
    }

    public int getOriginalVideoDuration() {
        return originalVideoDuration;
    }

    public void setOriginalVideoDuration(int originalVideoDuration) {
        this.originalVideoDuration = originalVideoDuration;
    }

    public int getTrimVideoDuration() {
        return trimVideoDuration;
    }

    public void setTrimVideoDuration(int trimVideoDuration) {
        this.trimVideoDuration = trimVideoDuration;
    }

    public String getMuteVideoPath() {
        return muteVideoPath;
    }

    public void setMuteVideoPath(String muteVideoPath) {
        this.muteVideoPath = muteVideoPath;
    }
}
