package com.meltavio.sdk.library.bean;

/**
 * What the game is paying for; the game fills it before it opens PayWebPActivity.
 */
public class CPPayData {
	private static CPPayData instance = new CPPayData();
	private String money;
	private String userPayInfo;
	private String sid;
	private String goodName;
	private int noLogin;

	private CPPayData() {
	}

	public static CPPayData getInstance() {
		return instance;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUserPayInfo() {
		return userPayInfo;
	}

	public void setUserPayInfo(String userPayInfo) {
		this.userPayInfo = userPayInfo;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	/**
	 * 1 pays without a logged-in account, so no token is sent.
	 */
	public int getNoLogin() {
		return noLogin;
	}

	public void setNoLogin(int noLogin) {
		this.noLogin = noLogin;
	}

	@Override
	public String toString() {
		return "CPPayData{money=" + money + ", userPayInfo=" + userPayInfo + ", sid=" + sid + ", goodName=" + goodName
				+ ", noLogin=" + noLogin + "}";
	}
}
