/*
 * Mutable settings holder for reporting, with label, count and timestamp defaulting to null or
 * zero and the constructor leaving them unset.
 */
package com.ew.commonlogsdk.bean;

public class ReportConfig {
    private String label;
    private int count;
    private long timestamp;
    /**
     * Starts at 1 and duration at 30 unless changed; only method has a setter here.
     */
    private int method = 1;
    private int duration = 30;
    private int level;

    public ReportConfig() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
