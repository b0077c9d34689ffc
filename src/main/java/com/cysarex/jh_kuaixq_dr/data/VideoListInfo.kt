/*
 * Video-list response: a status, then clip URLs, a music URL and a duration.
 */
package com.cysarex.jh_kuaixq_dr.data

class VideoListInfo(val status: Int, val data: Data?) {
    class Data(val videoList: List<String>, val music: String, val duration: Int)
}
