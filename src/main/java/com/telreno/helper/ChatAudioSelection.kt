/*
 * Add and remove callbacks that report an AudioModel being selected or deselected.
 */
package com.telreno.helper

import com.telreno.Model.AudioModel

interface ChatAudioSelection {

    fun addAudio(imageModel: AudioModel)
    fun removeAudio(imageModel: AudioModel)
}
