/*
 * Bean carrying the settings handed to init: business id, three channel names, device code, app
 * id, version and three EEventExtend parameter bags. Getters return exactly what was stored, with
 * no defaults, so any field never set reads as null. The two global parameter setters differ from
 * the rest by refusing null.
 */
package com.ew.commonlogsdk.open;

public class EEventInitConfig {
    private String biz;
    private String mainChannel;
    private String secondChannel;
    private String extendChannel;
    private String devicecode;
    private String appid;
    private EEventExtend globalDataParam;
    private EEventExtend globalEnvinfoParam;
    private EEventExtend eEventExtend;
    private String version;

    public String getAppid() {
        return this.appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public EEventExtend getEEventExtend() {
        return eEventExtend;
    }

    public void setEEventExtend(EEventExtend eEventExtend) {
        this.eEventExtend = eEventExtend;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }


    /**
     * Returns globalEnvinfoParam, the bag set through setGlobalEnvinfoParam, and is distinct from
     * the one returned by getEEventExtend.
     */
    public EEventExtend getEnvinfoParam() {
        return globalEnvinfoParam;
    }

    /**
     * A null argument is ignored, so passing null cannot clear a bag that was set earlier; it
     * keeps the old value.
     */
    public void setGlobalEnvinfoParam(EEventExtend globalEnvinfoParam) {
        if (globalEnvinfoParam != null)
            this.globalEnvinfoParam = globalEnvinfoParam;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public EEventExtend getGlobalDataParam() {
        return globalDataParam;
    }

    public void setGlobalDataParam(EEventExtend globalDataParam) {
        // Same null rule as setGlobalEnvinfoParam: only a non-null bag replaces the stored one.
        if (globalDataParam != null)
            this.globalDataParam = globalDataParam;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public String getExtendChannel() {
        return extendChannel;
    }

    public void setExtendChannel(String extendChannel) {
        this.extendChannel = extendChannel;
    }
}
