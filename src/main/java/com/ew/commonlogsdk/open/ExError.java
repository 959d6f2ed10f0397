/*
 * Error value with a numeric code, a message and optional client and server trace ids, readable
 * through plain getters and setters.
 */
package com.ew.commonlogsdk.open;

public class ExError {
	private int code;
	private String msg;
	private String clientTid;
	private String serverTid;

	public ExError(int code, String errMsg) {
		this.code = code;
		this.msg = errMsg;
	}

	/**
	 * clientId is stored as clientTid and requestId as serverTid; the two-argument constructor
	 * leaves both null.
	 */
	public ExError(int code, String errMsg, String clientId, String requestId) {
		this.code = code;
		this.msg = errMsg;
		this.clientTid = clientId;
		this.serverTid = requestId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getClientTid() {
		return clientTid;
	}

	public void setClientTid(String clientTid) {
		this.clientTid = clientTid;
	}

	public String getServerTid() {
		return serverTid;
	}

	public void setServerTid(String serverTid) {
		this.serverTid = serverTid;
	}

	@Override
	public String toString() {
		// Strings are printed in single quotes, and a null field prints as 'null'.
		return "ExError{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", clientTid='" + clientTid + '\'' +
				", serverTid='" + serverTid + '\'' +
				'}';
	}
}
