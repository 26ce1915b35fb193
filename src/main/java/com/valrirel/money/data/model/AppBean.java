/*
 * LitePal model whose fields become columns of its table, saved and queried through DataSupport
 * methods. It holds a game's listing fields, such as name, size, discount and icon.
 */
package com.valrirel.money.data.model;

import org.litepal.crud.DataSupport;

/**
 * A downloaded game kept as a LitePal row, so the manage list can show it after the download
 * entry is gone. Rows are looked up and deleted by pack.
 */
public class AppBean extends DataSupport {

    /**
     * Row id assigned by LitePal on save; there is no setter.
     */
    private int id;
    private String name;
    /**
     * 包名
     */
    private String pack;
    /**
     * 大小(MB)
     */
    private double size;
    /**
     * Written through setters only; nothing in this class reads them back.
     */
    private String aword;
    private int gameid;
    private String tag;
    /**
     * 折扣，100 为不打折
     */
    private int agio;
    private String icon;
    /**
     * Same name as the _gametypename field of ApplyOneModelResultBean.
     */
    private String _gametypename;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getAgio() {
        return agio;
    }

    public void setAgio(int agio) {
        this.agio = agio;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String get_gametypename() {
        return _gametypename;
    }

    public void set_gametypename(String _gametypename) {
        this._gametypename = _gametypename;
    }
}
