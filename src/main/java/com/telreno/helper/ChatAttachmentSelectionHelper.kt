/*
 * Paired add and remove callbacks that report files, documents, audio and images being selected or
 * deselected as chat attachments, one pair per attachment model type.
 */
package com.telreno.helper

import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.adapter.ImageModel

interface ChatAttachmentSelectionHelper {

    fun addFile(fileModel: FileModel)
    fun removeFile(fileModel: FileModel)

    fun addDoc(documentModel: DocumentModel)
    fun removeDoc(documentModel: DocumentModel)

    fun addAudio(audioModel: AudioModel)
    fun removeAudio(audioModel: AudioModel)

    fun addImage(imageModel : ImageModel)
    fun removeImage(imageModel: ImageModel)

}
