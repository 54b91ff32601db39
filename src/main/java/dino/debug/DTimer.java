package dino.debug;

/**
 * A named timer of {@link DDebug}: it measures the milliseconds from
 * {@link #startTimer} to the latest {@link #stopTimer}.
 */
class DTimer {

    private String group_;
    private String level_;
    private String name_;
    private long start_;
    private long stop_;

    DTimer(String group, String level, String name) {
        group_ = group;
        level_ = level;
        name_ = name;
    }

    void startTimer() {
        start_ = stop_ = System.currentTimeMillis();
    }

    void stopTimer() {
        stop_ = System.currentTimeMillis();
    }

    String getGroup() {
        return group_;
    }

    String getLevel() {
        return level_;
    }

    public String toString() {
        return name_ + ": " + (stop_ - start_) + " ms";
    }
}
