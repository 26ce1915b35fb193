/*
 * Holds three result payloads side by side in one Serializable bean: a CheckCDKResultBean, a
 * GetCDKResultBean and a list of GetPackageResultBean. The outer getters and setters only read or
 * assign the capitalized fields. Each nested type is likewise a flat set of underscore-prefixed
 * fields with get_/set_ and is_ accessors. Because the outer class is Serializable, every nested
 * type implements Serializable too, so a whole LiBaoBean can be written out as one object graph.
 */
package com.valrirel.money.module.main.home.bean;

import java.io.Serializable;
import java.util.List;

public class LiBaoBean implements Serializable {

    /**
     * Field names start with a capital letter and the accessors add a second Get, giving
     * getGetCDKResult and getCheckCDKResult; any of the three reads null if never set.
     */
    private CheckCDKResultBean CheckCDKResult;

    private GetCDKResultBean GetCDKResult;

    /**
     * For Java serialization the List implementation stored here, and every element in it, must be
     * serializable as well; a null list is written as null.
     */
    private List<GetPackageResultBean> GetPackageResult;


    public List<GetPackageResultBean> getGetPackageResult() {
        return GetPackageResult;
    }

    /**
     * The assignment reaches the field without a this qualifier because the lowercase parameter
     * name differs from the capitalized field name.
     */
    public void setGetPackageResult(List<GetPackageResultBean> getPackageResult) {
        GetPackageResult = getPackageResult;
    }

    public GetCDKResultBean getGetCDKResult() {
        return GetCDKResult;
    }

    public void setGetCDKResult(GetCDKResultBean getCDKResult) {
        GetCDKResult = getCDKResult;
    }

    public CheckCDKResultBean getCheckCDKResult() {
        return CheckCDKResult;
    }

    public void setCheckCDKResult(CheckCDKResultBean checkCDKResult) {
        CheckCDKResult = checkCDKResult;
    }


    public static class CheckCDKResultBean implements Serializable {

        /**
         * Four fields here are typed Object and keep whatever value is assigned; if one holds an
         * object that is not Serializable, serializing the enclosing LiBaoBean throws
         * NotSerializableException.
         */
        private Object _atime;
        private String _cdk;
        /**
         * Integer here, whereas the matching _pid and _uid in GetCDKResultBean are double, so
         * copying values between the two types needs a conversion.
         */
        private int _pid;
        private String _title;
        private int _uid;
        private Object _gid;
        private boolean _status;
        private Object _mold;
        private Object _utime;

        public Object get_atime() {
            return _atime;
        }

        public void set_atime(Object _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public int get_pid() {
            return _pid;
        }

        public void set_pid(int _pid) {
            this._pid = _pid;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public int get_uid() {
            return _uid;
        }

        public void set_uid(int _uid) {
            this._uid = _uid;
        }

        public Object get_gid() {
            return _gid;
        }

        public void set_gid(Object _gid) {
            this._gid = _gid;
        }

        /**
         * Boolean accessors use the is_ prefix rather than get_; an unset flag reads false.
         */
        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public Object get_mold() {
            return _mold;
        }

        public void set_mold(Object _mold) {
            this._mold = _mold;
        }

        public Object get_utime() {
            return _utime;
        }

        public void set_utime(Object _utime) {
            this._utime = _utime;
        }
    }

    public static class GetCDKResultBean implements Serializable {

        /**
         * The fields that CheckCDKResultBean types as Object are plain Strings here.
         */
        private String _atime;
        private String _cdk;
        private String _gid;
        private String _mold;
        /**
         * A double, so a whole-number id stored as 42 reads back as 42.0 and needs a cast before
         * it can be compared with int ids.
         */
        private double _pid;
        private boolean _status;
        private String _title;
        private double _uid;
        private String _utime;

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public String get_gid() {
            return _gid;
        }

        public void set_gid(String _gid) {
            this._gid = _gid;
        }

        public String get_mold() {
            return _mold;
        }

        public void set_mold(String _mold) {
            this._mold = _mold;
        }

        public double get_pid() {
            return _pid;
        }

        public void set_pid(double _pid) {
            this._pid = _pid;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public double get_uid() {
            return _uid;
        }

        public void set_uid(double _uid) {
            this._uid = _uid;
        }

        public String get_utime() {
            return _utime;
        }

        public void set_utime(String _utime) {
            this._utime = _utime;
        }
    }

    /**
     * Each element of the outer GetPackageResult list is one of these; its int fields default to 0
     * and its String fields to null until set.
     */
    public static class GetPackageResultBean implements Serializable {

        private int _pmid;
        private String _title;
        private String _atime;
        private int _gid;
        private String _ptext;
        private String _make;
        /**
         * Stored as an int with no bounds check, so zero or negative amounts are kept as given.
         */
        private int _amount;
        private String _clsiden;
        private boolean _status;

        public int get_pmid() {
            return _pmid;
        }

        public void set_pmid(int _pmid) {
            this._pmid = _pmid;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public String get_ptext() {
            return _ptext;
        }

        public void set_ptext(String _ptext) {
            this._ptext = _ptext;
        }

        public String get_make() {
            return _make;
        }

        public void set_make(String _make) {
            this._make = _make;
        }

        public int get_amount() {
            return _amount;
        }

        public void set_amount(int _amount) {
            this._amount = _amount;
        }

        public String get_clsiden() {
            return _clsiden;
        }

        public void set_clsiden(String _clsiden) {
            this._clsiden = _clsiden;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }
    }

}
