/*
 * Kinds of chat message content, covering text, media files, events and polls.
 */
package com.telreno.utils

enum class MessageType{
    TEXT,IMAGE,AUDIO,PDF,DOCX,VIDEO,OTHER,EVENT,POLL
}
