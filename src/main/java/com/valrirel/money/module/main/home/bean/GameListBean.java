/*
 * Models a list response as plain getter/setter beans: GameListBean wraps a list of GameInfoBean
 * entries, and each entry carries scalar fields plus a list of GameTag labels. Every method only
 * reads or assigns one field, so values pass through unchanged, and nothing is validated or
 * defaulted beyond Java's zero and null field defaults.
 */
package com.valrirel.money.module.main.home.bean;

import java.io.Serializable;
import java.util.List;

public class GameListBean {

    /**
     * Stays null until setItems is called; getItems then returns the very list that was passed in,
     * since no copy is made.
     */
    private List<GameInfoBean> items;

    public List<GameInfoBean> getItems() {
        return items;
    }

    public void setItems(List<GameInfoBean> items) {
        this.items = items;
    }

    /**
     * Unlike its nested GameTag, this class does not implement Serializable, so an instance cannot
     * itself go through Java object serialization.
     */
    public static class GameInfoBean {
        private int sort;
        private int count;
        private int rank;
        private int gameId;
        private int score;
        private String title;
        private int level;
        private String icon;
        private String url;
        private String desc;
        /**
         * The only floating-point field; unset it reads 0.0, while the int fields read 0 and the
         * String and list fields read null.
         */
        private double rating;
        private String platform;
        private String pkgName;
        private String date;
        private String extra;
        private List<GameTag> tags;

        public int getSort() {
            return sort;
        }

        /**
         * Setters here assign the argument directly with no range check, so zero or negative
         * values are kept as given.
         */
        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public List<GameTag> getTags() {
            return tags;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getTags.
         */
        public void setTags(List<GameTag> tags) {
            this.tags = tags;
        }

        /**
         * Serializable, as DetailBean's list_app_stime holds these too.
         */
        public static class GameTag implements Serializable {

            /**
             * The tag's single field; null until setLabel runs.
             */
            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
