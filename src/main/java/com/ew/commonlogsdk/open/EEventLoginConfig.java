/*
 * Login details passed to loginEvent: user id, a register flag as an int, and a register time as a
 * long.
 */
package com.ew.commonlogsdk.open;

public class EEventLoginConfig {

    private String userId;
    private int register;
    private long registerTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Null becomes "", but getUserId still returns null if this setter is never called.
        this.userId = userId == null ? "" : userId;
    }

    public int getRegister() {
        return this.register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public long getRegisterTime() {
        return this.registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

}
