/*
 * Serves an in-memory ChatRowHelper list to Paging as one page. The pager's factory builds sources
 * that share this list and keeps the newest, so deleteData edits the list and then invalidates
 * that source to reload.
 */
package com.telreno.room

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState

class MyPagingSource : PagingSource<Int, ChatRowHelper>() {

    var list: ArrayList<ChatRowHelper> = arrayListOf()
    /**
     * Stays null until the pager builds a source, so earlier deletes trigger no refresh.
     */
    var currentPagingSource: MyPagingSource? = null

    val pager = Pager(
        PagingConfig(pageSize=30, prefetchDistance = 10, enablePlaceholders = false),
        pagingSourceFactory = { MyPagingSource().also { it.list = this@MyPagingSource.list; currentPagingSource = it } }
    )

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatRowHelper> {
        // Returns the whole list with null keys, so no further pages load.
        return LoadResult.Page(list, null, null, 0, 0)
    }

    override fun getRefreshKey(state: PagingState<Int, ChatRowHelper>): Int? {
        return state.anchorPosition
    }

    fun deleteData(position: Int) {
        list.removeAt(position)
        currentPagingSource?.invalidate()
    }
}
