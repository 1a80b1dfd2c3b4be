package com.sylalor.pro.imuslim.azan.social.allahnames.common.bean;

/**
 * One of the 99 names of Allah (server "celebrities"): the name as transition, its meaning as
 * content and the address of its picture.
 */
public class AllahName {

    /**
     * All three fields stay null until set; there are no defaults and no all-fields constructor.
     */
    private String transition;
    private String content;
    private String imgUrl;

    public String getTransition() {
        return transition;
    }

    public void setTransition(String transition) {
        this.transition = transition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
