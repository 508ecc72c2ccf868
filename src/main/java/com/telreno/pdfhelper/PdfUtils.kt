/*
 * Renders the first page of a PDF file into a 900x900 bitmap, shows it in the ImageView through
 * Glide and writes the page count into the TextView. Resources open as descriptor, then renderer,
 * then page, and close in reverse order. On success each reference is set to null after closing,
 * so the finally block does not close it a second time. Any exception is only printed.
 */
package com.telreno.pdfhelper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import java.io.File

fun getPdfThumbnail(context: Context, file: File, imageView: ImageView, pageCountTV: TextView) {
    var fileDescriptor: ParcelFileDescriptor? = null
    var pdfRenderer: PdfRenderer? = null
    var page: PdfRenderer.Page? = null
    try {
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        pdfRenderer = PdfRenderer(fileDescriptor)
        val bitmap: Bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)
        page = pdfRenderer.openPage(0)
        pageCountTV.text = pdfRenderer.pageCount.toString() + " pages"
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        Glide.with(context)
            .load(bitmap)
            .into(imageView)
        page.close()
        page = null
        pdfRenderer.close()
        pdfRenderer = null
        // The renderer closes the descriptor it was given, so this reference is cleared to avoid a
        // second close.
        fileDescriptor = null
    } catch (e: Exception) {
        e.printStackTrace();
    } finally {
        page?.close()
        // Once a renderer exists, it owns the descriptor. The descriptor is closed directly only
        // if the renderer was never created.
        if (pdfRenderer != null) pdfRenderer.close() else fileDescriptor?.close()
    }
}
