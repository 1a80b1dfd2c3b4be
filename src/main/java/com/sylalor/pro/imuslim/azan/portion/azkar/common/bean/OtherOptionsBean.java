package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

/**
 * One extra option of the share sheet (such as Report): its icon resource and its name.
 */
public class OtherOptionsBean {
    /**
     * A resource id. An unset bean holds 0, which names no resource.
     */
    private int icon;
    private String optionName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
