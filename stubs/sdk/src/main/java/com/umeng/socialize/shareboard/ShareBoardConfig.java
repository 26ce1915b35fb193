// Stand-in for Umeng share (not served by any registry): options of the share board; its title heads the
// system share chooser.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private String titleText;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }
}
