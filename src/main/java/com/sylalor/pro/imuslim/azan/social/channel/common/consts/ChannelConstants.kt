/*
 * Shared argument keys, intent-extra keys and channel type values. VIDEO_DETAIL_REQUEST_CODE is
 * the request code that ChannelFragment.onActivityResult checks for detail results.
 */
package com.sylalor.pro.imuslim.azan.social.channel.common.consts

class ChannelConstants {

    companion object {

        const val URL_KEY = "url"
        const val TITLE_KEY = "title"

        const val PARAM_OFFSET_KEY = "offset"

        const val CHANNEL_TYPE_KEY = "type"
        const val CHANNEL_TYPE_RECOMMEND = "recommend"
        const val CHANNEL_TYPE_POPULAR = "popular"

        const val VIDEO_ID_KEY = "videoId"
        const val VIDEO_WATCH_NUM_KEY = "videoWatchNum"

        const val VIDEO_DETAIL_REQUEST_CODE = 0x10
    }
}
