/*
 * Key and value strings for passing a video path, its thumbnail, a media type and an
 * advanced-text-post flag.
 */
package com.cybetix.android.kotlinUtils

object ExtrasConstant {
    const val EXTRA_VIDEO_PATH: String = "video_path"
    const val EXTRA_VIDEO_PATH_THUMB: String = "video_thumb"
    /**
     * MEDIA_TYPE is a key, while MEDIA_TYPE_VIDEO and MEDIA_TYPE_IMAGE are values.
     */
    const val MEDIA_TYPE: String = "media_type"
    const val MEDIA_TYPE_VIDEO: String = "media_type_video"
    const val MEDIA_TYPE_IMAGE: String = "media_type_image"
    const val EXTRA_IS_FROM_ADVANCED_TEXT_POST = "is_from_advanced_text_post"
}
