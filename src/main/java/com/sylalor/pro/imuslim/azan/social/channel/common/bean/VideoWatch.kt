package com.sylalor.pro.imuslim.azan.social.channel.common.bean

/**
 * The reply of video/{videoId}/watch/: the video's watch count after this watch.
 */
class VideoWatch {
    /**
     * Stays 0 when the reply has no watch field.
     */
    var watch: Int = 0
}
