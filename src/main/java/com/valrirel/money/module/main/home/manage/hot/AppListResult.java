/*
 * Plain data holder for a list of app entries. Each AppInfo carries a game's id, name, icon,
 * package name, discount, tag string, size, version, type values and a download URL. Every member
 * is a field with a getter and a setter and no checks or conversions. Values therefore come back
 * exactly as stored, and the setters keep the given list or object reference.
 */
package com.valrirel.money.module.main.home.manage.hot;

import java.util.List;

public class AppListResult {

    /**
     * Stays null until setItems is called; getItems then returns the same list instance that was
     * passed in.
     */
    private List<AppInfo> items;

    public List<AppInfo> getItems() {
        return items;
    }

    public void setItems(List<AppInfo> items) {
        this.items = items;
    }

    /**
     * Static nested class, so instances can be created without an outer AppListResult.
     */
    public static class AppInfo {

        private int type;
        private int bonusType;
        private String url;
        private int gameId;
        private String name;
        private int agio;
        private String icon;
        private String packageName;
        private String tag;
        /**
         * Stored as a double, so fractional sizes are kept.
         */
        private double size;
        private String version;
        /**
         * Declared as Object, so it can hold a value of any type; callers must cast it themselves.
         */
        private Object extra;
        private String typeName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBonusType() {
            return bonusType;
        }

        public void setBonusType(int bonusType) {
            this.bonusType = bonusType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
