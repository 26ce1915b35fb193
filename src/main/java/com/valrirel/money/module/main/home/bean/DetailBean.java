/*
 * Gson-mapped game detail response that groups several optional result lists: game info,
 * open-server schedules, screenshots, and two game lists that share one element type. Each list's
 * element class implements Serializable, so a populated bean can be written with Java
 * serialization. GetGameInfoResultBean also extends LitePal's DataSupport, so it can be saved as a
 * database row.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailBean implements Serializable{
    /**
     * Private and read through the getter and setter; with no annotation, the JSON key must match
     * the field name exactly.
     */
    private List<GameOpenServerInfoResultBean> GameOpenServerInfoResult;
    public List<GetGameInfoResultBean> GetGameInfoResult;
    public List<GetOpenServerResultBean> GetOpenServerResult;

    public List<GetGameImgResultBean> GetGameImgResult;
    /**
     * Two keys decode into the same element class, so a game list from either result has the same
     * fields.
     */
    @SerializedName("GetGameListBySortResult")
    public List<GetGameListResultBean> GetGameListBySortResult;

    @SerializedName("GetGameListResult")
    public List<GetGameListResultBean> GetGameListResult;

    public List<GameOpenServerInfoResultBean> getGameOpenServerInfoResult() {
        return GameOpenServerInfoResult;
    }

    public void setGameOpenServerInfoResult(List<GameOpenServerInfoResultBean> gameOpenServerInfoResult) {
        GameOpenServerInfoResult = gameOpenServerInfoResult;
    }

    /**
     * The field names repeat the underscore keys verbatim, so these annotations do not change
     * which key binds.
     */
    public static class GetGameListResultBean implements Serializable{

        @SerializedName("_gameid")
        public int _gameid;
        @SerializedName("_isFirstAgio")
        public int _isFirstAgio;
        @SerializedName("_pack")
        public String _pack;
        @SerializedName("_agio")
        public int _agio;
        @SerializedName("_gicon")
        public String _gicon;
        @SerializedName("_isbt")
        public int _isbt;
        @SerializedName("_gsize")
        public double _gsize;
        @SerializedName("_opentime")
        public String _opentime;
        @SerializedName("_atype")
        public int _atype;
        @SerializedName("_gname")
        public String _gname;
        @SerializedName("_gurl")
        public String _gurl;
        @SerializedName("_gametypename")
        public String _gametypename;
        @SerializedName("_aword")
        public String _aword;
        @SerializedName("_tag")
        public String _tag;


    }

    public static class GetOpenServerResultBean implements Serializable{

        /**
         * Gson matches keys case-sensitively, so this Atime and the nested atime bind to different
         * keys.
         */
        public String Atime;
        public List<AppserverlistBean> Appserverlist;



        public static class AppserverlistBean implements Serializable{

            public String atime;
            public int fid;
            public int gid;
            public boolean status;
            public String title;
            /**
             * Declared as Object, so Gson fills it with whatever shape the JSON holds: a string, a
             * number as Double, a map, a list or null.
             */
            public Object sident;
            public String Gicon;
            public String Gname;
            public int Agio;
        }
    }

    public static class GetGameImgResultBean implements Serializable {

        public String _app_img;
        public int _gameid;


    }

    /**
     * Uses private fields behind accessors; the JSON keys match the capitalised field names.
     */
    public static class GameOpenServerInfoResultBean implements Serializable {
        private String Serverdate;
        private String Servertime;
        private String Title;

        public String getServerdate() {
            return Serverdate;
        }

        public void setServerdate(String serverdate) {
            Serverdate = serverdate;
        }

        public String getServertime() {
            return Servertime;
        }

        public void setServertime(String servertime) {
            Servertime = servertime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }

    /**
     * Extending LitePal's DataSupport lets an instance be stored with save() and read back through
     * LitePal queries, in addition to being decoded by Gson.
     */
    public static class GetGameInfoResultBean extends DataSupport implements Serializable{

        public String _gname;
        public double _gsize;
        public String _mtime;
        public int _gameid;
        public String _lang;
        public int _cgameid;
        public int _agio;
        public String _tag;
        public String _gicon;
        /**
         * Annotated fields drop the underscore in Java while still binding to the underscore key;
         * unannotated neighbours use the key itself as their name.
         */
        @SerializedName("_accimg")
        public String accimg;
        public String _smallpic;
        public String _syst;
        public String _gtext;
        @SerializedName("_userwritt")
        public String userwritt;
        public int _qid;
        public int _fagio;
        public String _opentime;
        public String _unit;
        public String _atext;
        public String _vers;
        public String _gurl;
        public String _aword;
        public int _atype;
        @SerializedName("_welfareimg")
        public String welfareimg;
        @SerializedName("_useimg")
        public String useimg;
        /**
         * Private, unlike most fields here, so it is reached only through the accessor pair below.
         */
        private List<GameListBean.GameInfoBean.GameTag> list_app_stime;

        public List<GameListBean.GameInfoBean.GameTag> getList_app_stime() {
            return list_app_stime;
        }

        public void setList_app_stime(List<GameListBean.GameInfoBean.GameTag> list_app_stime) {
            this.list_app_stime = list_app_stime;
        }

        public boolean _status;
        public String _qname;
        public String _pack;
        public int _isbt;
        public String _gametypename;
        @SerializedName("_scale")
        public int scale;

        /**
         * Related news entries for the game; null when the response omits the key.
         */
        public List<AppNewsListBean> app_news_list;

        public static class AppStimeItem{
            private String stime;

            public String getStime() {
                return stime;
            }

            public void setStime(String stime) {
                this.stime = stime;
            }
        }

        public static class AppNewsListBean implements Serializable {

            public String _ncolor;
            public int _nid;
            public int _status;
            public String _npic;
            /**
             * The Object-typed fields here (_brief, _ntimes, _ntext) take whatever JSON value
             * appears, including null.
             */
            public Object _brief;
            public String _author;
            public int _num;
            public String _ntitle;
            public int _gid;
            /**
             * This nested object is decoded into NewsTypeBean, which carries its own _ctime and
             * _status, separate from the outer item's.
             */
            public NewsTypeBean news_type;
            public String _linkurl;
            public String _tags;
            public Object _ntimes;
            public String _ctime;
            public int _ntype;
            public Object _ntext;

            public static class NewsTypeBean implements Serializable {

                public String _ctime;
                public int _status;
                public int _ntid;
                public String _ntype;

            }
        }

    }

}
