/*
 * Carries the inputs of one request in a single mutable object. requestID is fixed when the object
 * is built; every other field starts at 0 or null and changes only through its setter. Getters
 * return exactly what was last set, with no checking or conversion, so a field a screen never sets
 * reaches the presenter as 0 or null. Values stay once set, so a reused object carries earlier
 * values into the next request until they are overwritten.
 */
package com.valrirel.money.network;

/**
 * The parameters of one request. The presenter starts the request registered under
 * requestID and reads the other fields while it builds the call; a screen fills only the
 * fields its request reads.
 */
public class RequestContext {

    /**
     * Final and without a setter, so the id given at construction is the only one this object ever
     * reports.
     */
    private final int requestID;
    private int id;
    private int userid;
    private int atype;
    private int stype;
    private String type;
    /**
     * page and size are plain ints with no range check; zero or negative values pass through as
     * set.
     */
    private int page;
    private int size;
    private String url;
    private String desc;
    private String accessToken;
    private String phone;
    private String code;
    private String pwd;
    private String newpwd;
    private String channel;
    private String bankID;
    private String bankAccount;
    private String UName;
    /**
     * Amounts are kept as text, so whatever string the screen sets, including one with extra
     * decimals, reaches the request unchanged.
     */
    private String money;
    private String spid;
    private String account;
    private String mgb;
    private int clientid;
    private String mark;
    private String filter;
    private String date;
    private int topmonth;

    /**
     * Gives requestID 0.
     */
    public RequestContext() {
        this(0);
    }

    public RequestContext(int requestID) {
        this.requestID = requestID;
    }

    public int getRequestID() {
        return requestID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMgb() {
        return mgb;
    }

    public void setMgb(String mgb) {
        this.mgb = mgb;
    }

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTopmonth() {
        return topmonth;
    }

    public void setTopmonth(int topmonth) {
        this.topmonth = topmonth;
    }
}
