package com.sylalor.pro.imuslim.azan.social.channel.common.bean

/**
 * One video of the channel lists (video/videos/). fastjson fills these from the reply's snake_case names
 * (video_url, video_thumbnail, play_type, ...), as it matches names without their underscores.
 */
class ChannelVideo {
    var id: Int = 0
    /**
     * Defaults to an empty string, not null, when the reply has no video_url.
     */
    var videoUrl: String = ""
    var videoName: String? = null
    var videoThumbnail: String? = null
    var sharpness: String? = null
    var playType: String? = null
    var author: List<Author>? = null
    /**
     * Stays 0 when the reply carries no watch count.
     */
    var watch: Int = 0

    class Author {
        var name: String? = null
        var avatar: String? = null
    }
}
